/*
 * Result codes of ShapeBuilder.build: Success, or the first failing dimension.
 */
package activeteam.pt.drawing.core;

public enum ShapeResult {

    Success, WidthErr, HeightErr, TopWidthErr, BottomWidthErr, RightHeightErr, LeftHeightErr, LeftEdgeLengthErr,
    ArcHeightErr, RadiusErr, UnknownErr
}
