package activeteam.pt.prj.core;


/**
 * TODO
 */
public enum ApplyStatus {
  Success, NoFrameProfile, NoGlass, NoBead;
}
