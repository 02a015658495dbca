/*
 * Builds and hands out one shared XStream for reading and writing project XML. On the first call
 * it applies XStream's default security, allows every class under activeteam plus Path2D.Float,
 * and registers element and field aliases. Some aliases are declared here directly, while other
 * classes add their own through their static registration methods on this same instance. XML
 * element names are thereby decoupled from the underscore-prefixed Java field names. Every later
 * call returns the already configured instance without repeating setup.
 */
package activeteam.pt.prj.core;

import activeteam.pt.drawing.core.BasicCarpentryBar;
import activeteam.pt.drawing.core.CarpentryArc;
import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.CarpentryLine;
import activeteam.pt.drawing.core.CarpentryPoint;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentryPolygonData;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.drawing.core.FrameData;
import activeteam.pt.settings.core.BusinessData;
import activeteam.pt.tmpl.core.StructureTmpl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.geom.Path2D;

public final class ProjectXStream
{
   /**
    * Stays null until the first getXStream call, then holds the configured instance for the rest
    * of the run.
    */
   private static XStream xstream = null ;

   public static XStream getXStream()
   {
      if ( xstream == null )
      {
         xstream = new XStream ( new DomDriver() ) ;
         // The allow calls come after this so that they widen the default type whitelist it
         // installs.
         XStream.setupDefaultSecurity ( xstream ) ;
         // The double-star wildcard matches classes in activeteam and in every package below it.
         xstream.allowTypesByWildcard ( new String[] { "activeteam.**" } ) ;
         // Path2D.Float lies outside the activeteam packages, so it needs its own allowance to be
         // deserialized.
         xstream.allowTypes ( new Class[] { Path2D.Float.class } ) ;
         BusinessData.aliasXStream ( xstream ) ;
         xstream.alias ( "CarpentryPrj" , CarpentryPrj.class ) ;

         // Each pair maps an XML element name to a private field; renaming one of these fields
         // means updating its string here, or the element in existing files no longer matches.
         xstream.aliasField ( "config"  , CarpentryPrj.class , "_config" ) ;
         xstream.aliasField ( "currPrjNo" , CarpentryPrj.class , "_currPrjNo" ) ;
         xstream.aliasField ( "prjElements" , CarpentryPrj.class , "_prjElemList" ) ;
         xstream.aliasField ( "discount" , CarpentryPrj.class , "_discount" ) ;
         xstream.aliasField ( "clientData" , CarpentryPrj.class , "_clientData" ) ;
         xstream.aliasField ( "isSuppliesOut" , CarpentryPrj.class , "_isSuppliesOut" ) ;
         xstream.aliasField ( "groupCounter" , CarpentryPrj.class , "_groupCounter" ) ;

         // From here on, each class registers its own element and field names on the shared
         // instance.
         CarpentryPrjElem.registerAliases ( xstream ) ;

         xstream.alias ( "FrameData" , FrameData.class ) ;
         xstream.aliasField ( "frameType" , FrameData.class , "_frameType" ) ;
         xstream.aliasField ( "swingType" , FrameData.class , "_swingType" ) ;
         xstream.aliasField ( "openTo"  , FrameData.class , "_openTo" ) ;

         CarpentryPolygonData.registerAliases ( xstream ) ;

         // CarpentryPoint's aliases are declared directly here rather than through a registration
         // method of its own.
         xstream.alias ( "CarpentryPoint" , CarpentryPoint.class ) ;
         xstream.aliasField ( "xUsr"  , CarpentryPoint.class , "_xUsr" ) ;
         xstream.aliasField ( "yUsr"  , CarpentryPoint.class , "_yUsr" ) ;
         xstream.aliasField ( "cutStyle"  , CarpentryPoint.class , "_cutStyle" ) ;

         BasicCarpentryBar.registerAliases ( xstream ) ;
         CarpentryBar.registerAliases ( xstream ) ;
         CarpentryLine.registerAliases ( xstream ) ;
         CarpentryArc.registerAliases ( xstream ) ;
         CarpentrySplitterLine.registerAliases ( xstream ) ;
         CarpentryPolygon.registerAliases ( xstream ) ;
         CarpentryMaterial.registerAliases ( xstream ) ;
         StructureTmpl.aliasXStream ( xstream ) ;
         BasicBar.registerAliases ( xstream ) ;
         MaterialsPiece.registerAliases ( xstream ) ;
      }
      
      return xstream ;
   }
}
