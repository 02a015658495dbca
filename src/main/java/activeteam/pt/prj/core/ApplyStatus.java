package activeteam.pt.prj.core;


/**
 * Result of applying materials to an element: success, or the template that is missing.
 */
public enum ApplyStatus {
  Success, NoFrameProfile, NoGlass, NoBead;
}
