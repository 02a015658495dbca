/*
 * Checks the dimensions of a preset polygon shape against an exclusive length range, then builds a
 * CarpentryPolygon from computed corner coordinates and installs it as the element's root frame.
 * build first checks the dimensions that matter for the chosen shape and returns the ShapeResult
 * naming the first one that fails, without touching the element. Only on Success does it derive
 * the bounding size and corner offsets, add the vertices in outline order with the shared profile
 * template, and shift the result by its minimum coordinates less the panel padding. The Custom
 * shape skips all of this and installs a new polygon with no edges added. Any exception while
 * building is logged and reported as UnknownErr.
 */
package activeteam.pt.drawing.core;

import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.toolkit.LogWriter;

import java.awt.geom.Point2D;

public final class ShapeBuilder {

    /**
     * Element whose _rootFrame is replaced by a successful build, or unconditionally for the
     * Custom shape.
     */
    private CarpentryPrjElem element;
    /**
     * Profile template passed to every vertex and closing call, and stored as the polygon's frame
     * template.
     */
    private ProfileTmpl template;
    /**
     * Exclusive lower bound used by isWithinRange; any checked length must be strictly greater.
     */
    private double minLength;
    /**
     * Exclusive upper bound used by isWithinRange; any checked length must be strictly smaller.
     */
    private double maxLength;

    public ShapeBuilder(final CarpentryPrjElem item, final ProfileTmpl tmplItem, final double minLengthMm,
            final double maxLengthMm) {
        element = item;
        template = tmplItem;
        minLength = minLengthMm;
        maxLength = maxLengthMm;
    }

    /**
     * Only the parameters relevant to the chosen shape are read; the others are ignored. widthExt
     * is the length of a slanted side, used by Triangle, Trapeze and TwoCornersMissingRectangle.
     * Returns Success after replacing element._rootFrame, or an error code.
     */
    public ShapeResult build(final int width, final int topLength, final int bottomLength, final int widthExt,
            final int height, final int leftHeight, final int rightHeight, final int arc, final int radius,
            final int pointsCount, final PolygonShape shape) {
        double delta = 0.0D;
        CarpentryPolygon poly = null;
        ShapeResult result = ShapeResult.Success;
        PolygonShape tempShape = shape;
        int tempWidthExt = widthExt;
        // Custom returns Success before any checks, so all dimension arguments are ignored and any
        // existing root frame is discarded.
        if (tempShape == PolygonShape.Custom) {
            element._rootFrame = new CarpentryPolygon(element, 8D);
            result = ShapeResult.Success;
            return result;
        }
        // A right-angled triangle becomes a general Triangle whose slanted side is the hypotenuse.
        // For example, width 300 and height 400 give 500, so the apex offset computed later is
        // sqrt(500² − 400²) = 300 = width, which puts the apex above the right bottom corner.
        if (tempShape == PolygonShape.RectangleTriangleRight) {
            tempWidthExt = (int) Math.round(Math.sqrt(width * width + height * height));
            tempShape = PolygonShape.Triangle;
        } else if (tempShape == PolygonShape.RectangleTriangleLeft) {
            // With the slanted side equal to the height, the apex offset is sqrt(h² − h²) = 0, so
            // the apex sits above the left corner and the vertical side forms the right angle.
            tempWidthExt = height;
            tempShape = PolygonShape.Triangle;
        }
        // Each case tests its dimensions in a fixed order and reports only the first failure.
        // Derived lengths, such as diagonal sides, are checked as well, and their failures are
        // reported under one of the input codes.
        switch (tempShape) {
            case Rectangle:
                if (!isWithinRange(width)) {
                    result = ShapeResult.WidthErr;
                } else if (!isWithinRange(height)) {
                    result = ShapeResult.HeightErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            case RectangleTrapezeLeft:
            case RectangleTrapezeRigth:
                if (!isWithinRange(topLength)) {
                    result = ShapeResult.TopWidthErr;
                } else if (!isWithinRange(bottomLength)) {
                    result = ShapeResult.BottomWidthErr;
                } else if (!isWithinRange(height)) {
                    result = ShapeResult.HeightErr;
                } else {
                    delta = bottomLength - topLength;
                    // The slanted side spans the width difference and the height. For example, top
                    // 600, bottom 900 and height 400 give sqrt(300² + 400²) = 500. A failure is
                    // reported as HeightErr.
                    if (!isWithinRange(Math.sqrt(delta * delta + height * height))) {
                        result = ShapeResult.HeightErr;
                    } else {
                        result = ShapeResult.Success;
                    }
                }
                break;

            case RectangleTrapezeTurned:
                if (!isWithinRange(width)) {
                    result = ShapeResult.WidthErr;
                } else if (!isWithinRange(leftHeight)) {
                    result = ShapeResult.LeftHeightErr;
                } else if (!isWithinRange(rightHeight)) {
                    result = ShapeResult.RightHeightErr;
                } else {
                    delta = leftHeight - rightHeight;
                    // The sloped top side spans the height difference and the width. A failure is
                    // reported as WidthErr.
                    if (!isWithinRange(Math.sqrt(delta * delta + width * width))) {
                        result = ShapeResult.WidthErr;
                    } else {
                        result = ShapeResult.Success;
                    }
                }
                break;

            case CornerMissingRectangle:
                // Equal widths, or equal heights below, would leave no corner to cut, so they are
                // rejected as TopWidthErr and LeftHeightErr before the range checks. This
                // guarantees that both offsets used in building are non-zero.
                if (topLength == bottomLength) {
                    result = ShapeResult.TopWidthErr;
                } else if (!isWithinRange(topLength)) {
                    result = ShapeResult.TopWidthErr;
                } else if (!isWithinRange(bottomLength)) {
                    result = ShapeResult.BottomWidthErr;
                } else if (leftHeight == rightHeight) {
                    result = ShapeResult.LeftHeightErr;
                } else if (!isWithinRange(leftHeight)) {
                    result = ShapeResult.LeftHeightErr;
                } else if (!isWithinRange(rightHeight)) {
                    result = ShapeResult.RightHeightErr;
                } else {
                    delta = topLength - bottomLength;
                    double delta2 = leftHeight - rightHeight;
                    // The cut edge runs between the two width and height differences. For example,
                    // top 800, bottom 1000, left 1200 and right 900 give sqrt(200² + 300²) ≈
                    // 360.6. A failure is reported as RightHeightErr.
                    if (!isWithinRange(Math.sqrt(delta * delta + delta2 * delta2))) {
                        result = ShapeResult.RightHeightErr;
                    } else {
                        result = ShapeResult.Success;
                    }
                }
                break;

            case TwoCornersMissingRectangle:
                if (topLength == bottomLength) {
                    result = ShapeResult.TopWidthErr;
                } else if (!isWithinRange(topLength)) {
                    result = ShapeResult.TopWidthErr;
                } else if (!isWithinRange(bottomLength)) {
                    result = ShapeResult.BottomWidthErr;
                } else if (!isWithinRange(height)) {
                    result = ShapeResult.HeightErr;
                } else if (!isWithinRange(leftHeight)) {
                    result = ShapeResult.LeftHeightErr;
                } else if (!isWithinRange(rightHeight)) {
                    result = ShapeResult.RightHeightErr;
                } else if (height - leftHeight > tempWidthExt) {
                    result = ShapeResult.LeftEdgeLengthErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            case Trapeze:
                // The height must not exceed the slanted side length, so that the horizontal
                // offset sqrt(ext² − h²) computed later is real.
                if (height > tempWidthExt) {
                    result = ShapeResult.HeightErr;
                } else if (!isWithinRange(topLength)) {
                    result = ShapeResult.TopWidthErr;
                } else if (!isWithinRange(bottomLength)) {
                    result = ShapeResult.BottomWidthErr;
                } else if (!isWithinRange(tempWidthExt)) {
                    result = ShapeResult.LeftEdgeLengthErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            case Triangle:
                if (height > tempWidthExt) {
                    result = ShapeResult.HeightErr;
                } else if (!isWithinRange(width)) {
                    result = ShapeResult.WidthErr;
                } else if (!isWithinRange(tempWidthExt)) {
                    result = ShapeResult.LeftEdgeLengthErr;
                } else {
                    // delta is the apex's horizontal offset. The side from the apex down to
                    // (width, height) is then checked. For example, width 1000, ext 500 and height
                    // 400 give delta 300 and a side of sqrt(700² + 400²) ≈ 806.2. A failure is
                    // reported as HeightErr.
                    delta = Math.sqrt(tempWidthExt * tempWidthExt - height * height);
                    if (!isWithinRange(Math.sqrt((width - delta) * (width - delta) + height * height))) {
                        result = ShapeResult.HeightErr;
                    } else {
                        result = ShapeResult.Success;
                    }
                }
                break;

            case Rhombus:
                // The vertices sit at the edge midpoints of the bounding box, so each side is half
                // the diagonal. For example, 600 × 800 gives 500.
                if (!isWithinRange(Math.sqrt(width * width + height * height) / 2D)) {
                    result = ShapeResult.WidthErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            case TopArcade:
                if (!isWithinRange(width)) {
                    result = ShapeResult.WidthErr;
                } else if (!isWithinRange(height)) {
                    result = ShapeResult.HeightErr;
                } else if (width <= arc * 2) {
                    result = ShapeResult.ArcHeightErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            case Arcade:
                // Unlike TopArcade, the height is not checked here.
                if (!isWithinRange(width)) {
                    result = ShapeResult.WidthErr;
                } else if (width <= arc * 2) {
                    result = ShapeResult.ArcHeightErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            case NGon:
                // radius·sin(π/n) is half the side of a regular n-gon with circumradius radius.
                // For example, r 1000 and n 6 give 500. With pointsCount 0 the double division
                // gives infinity, sin yields NaN, and the range check fails, so the result is
                // RadiusErr.
                if (!isWithinRange(radius * Math.sin(Math.PI / pointsCount))) {
                    result = ShapeResult.RadiusErr;
                } else {
                    result = ShapeResult.Success;
                }
                break;

            // The right-triangle shapes were already mapped to Triangle above, so reaching here
            // means an unhandled value.
            case RectangleTriangleLeft:
            case RectangleTriangleRight:
            default:
                result = ShapeResult.UnknownErr;
                break;
        }
        // Errors return before any polygon is created, so the element's current root frame is left
        // as it was.
        if (result != ShapeResult.Success) {
            return result;
        }
        ShapeResult buildResult = result;
        // Outer bounding size of the shape and the offsets of its cut corners/edges
        int tempWidth = width;
        int tempHeight = height;
        int xIntercept = 0;
        int topEdge = 0;
        int rightEdge = 0;
        int leftEdge = 0;
        // y = 0 is the side that carries topLength. xIntercept shortens that side at the right
        // end; topEdge, below, insets it at the left end.
        if (tempShape == PolygonShape.RectangleTrapezeLeft) {
            tempWidth = bottomLength;
            xIntercept = bottomLength - topLength;
        } else if (tempShape == PolygonShape.RectangleTrapezeRigth) {
            tempWidth = bottomLength;
            topEdge = bottomLength - topLength;
        } else if (tempShape == PolygonShape.RectangleTrapezeTurned) {
            // The bounding height is the left height, and the right side starts rightEdge below y
            // = 0.
            tempHeight = leftHeight;
            rightEdge = leftHeight - rightHeight;
        } else if (tempShape == PolygonShape.CornerMissingRectangle) {
            // Both offsets are non-zero after the checks. Their signs select which corner is cut,
            // and each magnitude is that cut's extent along its axis.
            tempWidth = Math.max(topLength, bottomLength);
            tempHeight = Math.max(leftHeight, rightHeight);
            topEdge = bottomLength - topLength;
            leftEdge = leftHeight - rightHeight;
        } else if (tempShape == PolygonShape.Trapeze) {
            tempWidth = bottomLength;
            // The left slanted side's horizontal run. For example, ext 500 and height 400 give
            // 300. With bottom 1200 and top 600, xIntercept becomes 1200 − 600 − 300 = 300 on the
            // right.
            topEdge = (int) Math.round(Math.sqrt(tempWidthExt * tempWidthExt - height * height));
            xIntercept = tempWidth - topLength - topEdge;
        } else if (tempShape == PolygonShape.TwoCornersMissingRectangle) {
            tempWidth = bottomLength;
            // Here the slanted edge drops only height − leftHeight. For example, ext 500, height
            // 1000 and leftHeight 600 give a 400 drop, so topEdge is 300.
            topEdge = (int) Math.round(Math.sqrt(tempWidthExt * tempWidthExt
                    - (height - leftHeight) * (height - leftHeight)));
            xIntercept = tempWidth - topLength - topEdge;
            // The y coordinates at which the right and left vertical sides begin, measured from y
            // = 0.
            rightEdge = height - rightHeight;
            leftEdge = height - leftHeight;
        } else if (tempShape == PolygonShape.Triangle) {
            topEdge = (int) Math.round(Math.sqrt(tempWidthExt * tempWidthExt - height * height));
        }
        try {
            // The polygon is built in a local variable and is assigned to the element only after
            // the shift succeeds, so a failure in between keeps the old root frame.
            poly = new CarpentryPolygon(element, 8D);
            poly._data._frameTmpl = template;
            switch (tempShape) {
                case Rectangle:
                    // Vertices are added in outline order and closeEdgeWithProfile is called last.
                    // The fifth argument is 0 in every case except the two arcade vertices, which
                    // pass arc.
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case RectangleTrapezeLeft:
                    poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth - xIntercept, 0.0D, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case RectangleTrapezeRigth:
                    poly.addEdgeWithProfile(topEdge, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case RectangleTrapezeTurned:
                    poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, rightEdge, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case CornerMissingRectangle:
                    // Checked from the example above: topEdge 200 and leftEdge 300 reach the else
                    // branch, which gives vertices (0,0), (0,1200), (1000,1200), (1000,300) and
                    // (800,0). The y = 0 side is then 800 long and the right side 900.
                    if (topEdge <= 0 || leftEdge <= 0) {
                        // Cuts the corner at the origin.
                        if (topEdge > 0 && leftEdge < 0) {
                            poly.addEdgeWithProfile(0.0D, -leftEdge, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(topEdge, 0.0D, 1, template, 0.0D, false);
                        } else if (topEdge < 0 && leftEdge > 0) {
                            poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth + topEdge, tempHeight, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth, tempHeight - leftEdge, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                        } else if (topEdge < 0 && leftEdge < 0) {
                            poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(0.0D, tempHeight + leftEdge, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(-topEdge, tempHeight, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                            poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                        }
                    } else {
                        // Both offsets are positive: cuts the corner at (tempWidth, 0).
                        poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, 0.0D, false);
                        poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                        poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                        poly.addEdgeWithProfile(tempWidth, leftEdge, 1, template, 0.0D, false);
                        poly.addEdgeWithProfile(tempWidth - topEdge, 0.0D, 1, template, 0.0D, false);
                    }
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case TwoCornersMissingRectangle:
                    // Six vertices: slanted edges join (topEdge, 0) to (0, leftEdge), and
                    // (tempWidth, rightEdge) to (tempWidth − xIntercept, 0).
                    poly.addEdgeWithProfile(topEdge, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, leftEdge, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, rightEdge, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth - xIntercept, 0.0D, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case Trapeze:
                    poly.addEdgeWithProfile(topEdge, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth - xIntercept, 0.0D, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case RectangleTriangleLeft:
                case RectangleTriangleRight:
                default:
                    // Not reachable after validation, which already returned UnknownErr. If
                    // thrown, the catch below turns it into UnknownErr as well.
                    throw new Exception("Unknown shapeType!");

                case Triangle:
                    // The apex (topEdge, 0) lies above the base that runs along y = tempHeight.
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(topEdge, 0.0D, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case Rhombus:
                    // Integer division puts the midpoints of odd sizes on whole units. For
                    // example, width 601 gives 300.
                    poly.addEdgeWithProfile(tempWidth / 2, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, tempHeight / 2, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth / 2, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight / 2, 1, template, 0.0D, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case TopArcade:
                    poly.addEdgeWithProfile(0.0D, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, tempHeight, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                    // Only the call at (0, 0) carries arc.
                    poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, arc, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case Arcade:
                    // Two vertices plus the closing edge make up the arcade outline.
                    poly.addEdgeWithProfile(tempWidth, 0.0D, 1, template, 0.0D, false);
                    poly.addEdgeWithProfile(0.0D, 0.0D, 1, template, arc, false);
                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;

                case NGon:
                    // For example, n = 6 gives a step of π/3.
                    double angle = 2 * Math.PI / pointsCount;
                    Point2D rotAnchor = new Point2D.Double(0.0D, radius);
                    CarpentryPoint tempPt = new CarpentryPoint(0.0D, 0.0D, poly._sysToUsrScale);
                    // The point starts at the origin and is passed to rotate with anchor (0,
                    // radius) before each further vertex. This adds pointsCount vertices in total:
                    // one here and pointsCount − 1 in the loop.
                    poly.addEdgeWithProfile(tempPt._xUsr, tempPt._yUsr, 1, template, 0.0D, false);
                    for (int i = 0; i < pointsCount - 1; i++) {
                        tempPt.rotate(rotAnchor.getX(), rotAnchor.getY(), angle);
                        poly.addEdgeWithProfile(tempPt._xUsr, tempPt._yUsr, 1, template, 0.0D, false);
                    }

                    poly.closeEdgeWithProfile(template, 0.0D, false);
                    break;
            }
            // The shift is taken from the polygon's own minimum X and Y less the panel padding.
            poly.moveBy(poly.getMinX() - CarpentryDrawPanel.padX, poly.getMinY() - CarpentryDrawPanel.padY);
            element._rootFrame = poly;
        } catch (Exception ex) {
            LogWriter.printLog(0, "buildCarpentryPolygon failed!", ex);
            buildResult = ShapeResult.UnknownErr;
        }
        return buildResult;
    }

    /**
     * Both bounds are exclusive, so a value equal to minLength or maxLength fails. NaN also fails,
     * because every comparison with it is false.
     */
    private boolean isWithinRange(final double valueMm) {
        return valueMm > minLength && valueMm < maxLength;
    }
}
