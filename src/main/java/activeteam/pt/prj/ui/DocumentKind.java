/*
 * Names four kinds of document; no behavior is attached to them.
 */
package activeteam.pt.prj.ui;

enum DocumentKind
{
   Offer ,
   Tech ,
   Supplies ,
   PreviewSupplies ;
}
