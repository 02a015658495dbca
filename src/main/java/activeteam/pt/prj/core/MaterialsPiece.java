package activeteam.pt.prj.core;

import activeteam.pt.core.TmplType;

import com.thoughtworks.xstream.XStream;

/**
 * A piece of material of a given length, to be cut from a bar.
 */
public class MaterialsPiece {
  /**
   * The material's name.
   */
  public String _name;

  /**
   * The piece's length (mm).
   */
  public int _length;

  /**
   * Creates a piece for the cutting plan.
   *
   * @param length - the piece's length (mm)
   * @param group - the piece's group (not kept)
   * @param count - the number of such pieces (not kept: each piece is one cut)
   * @param name - the material's name
   */
  public MaterialsPiece(final int length, final int group, final int count, final String name) {
    _length = length;
    _name = name;
  }

  /**
   * Creates a piece of a template's material; its length is set later.
   *
   * @param name - the template's name
   * @param tmplType - the template's type (not kept)
   */
  public MaterialsPiece(final String name, final TmplType tmplType) {
    _name = name;
  }

  /**
   * Gives the piece as the lists show it.
   *
   * @return the name and the length
   */
  @Override
  public String toString() {
    return _name + " " + _length + " mm";
  }

  /**
   * Registers the project file's names of this class.
   *
   * @param xstream - the project's XStream
   */
  public static void registerAliases(final XStream xstream) {
    xstream.alias("MaterialsPiece", MaterialsPiece.class);
    xstream.aliasField("name", MaterialsPiece.class, "_name");
    xstream.aliasField("length", MaterialsPiece.class, "_length");
  }
}
