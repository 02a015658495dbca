package activeteam.pt.tmpl.core;

import activeteam.pt.core.GlassType;

/**
 * TODO
 */
public class GlassTmpl extends StructureTmpl {
  public GlassType _glassType;
}
