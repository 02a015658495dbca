/*
 * Lists the outline kinds a polygon can take and maps stored integer indexes back to them, with
 * Custom as the catch-all.
 */
package activeteam.pt.prj.core;

public enum PolygonShape
{
   Rectangle,
   RectangleTrapezeLeft,
   RectangleTrapezeRigth,
   RectangleTrapezeTurned,
   CornerMissingRectangle,
   TwoCornersMissingRectangle,
   Trapeze,
   RectangleTriangleLeft,
   RectangleTriangleRight,
   Triangle,
   Rhombus,
   TopArcade,
   Arcade,
   NGon,
   Custom;
   
   /**
    * Indexes 0 to 13 follow the declaration order, so fromIndex(13) gives NGon; any other value,
    * such as -1, 14 or 99, falls to Custom instead of throwing.
    */
   public static PolygonShape fromIndex ( int index )
   {
      switch ( index )
      {
         case 0: return Rectangle ;
         case 1: return RectangleTrapezeLeft ;
         case 2: return RectangleTrapezeRigth ;
         case 3: return RectangleTrapezeTurned ;
         case 4: return CornerMissingRectangle ;
         case 5: return TwoCornersMissingRectangle ;
         case 6: return Trapeze ;
         case 7: return RectangleTriangleLeft ;
         case 8: return RectangleTriangleRight ;
         case 9: return Triangle ;
         case 10: return Rhombus ;
         case 11: return TopArcade ;
         case 12: return Arcade ;
         case 13: return NGon ;
         
         default :
            return Custom ;
      }
   }
}
