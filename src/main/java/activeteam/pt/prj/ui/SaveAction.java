/*
 * Selects what a SaveTask writes and which file chooser it uses.
 */
package activeteam.pt.prj.ui;

enum SaveAction
{
   Prj ,
   OfferPdf ,
   TechsPdf ,
   TechsCsv ;
}
