/*
 * Shows an image that the user can pinch to zoom and drag to pan, and drives both gestures through
 * one Matrix used as the image matrix. setImageBitmap records the bitmap size, and onMeasure uses
 * it to fit and center the image at zoom 1 and to work out the pan limits. The touch listener and
 * ScaleListener then move and scale that matrix, holding its translation between 0 and minus the
 * max translation. touchMode is shared between them: the scale listener sets ZOOM, so move events
 * stop panning until the next finger-down sets DRAG again.
 */
package com.mibenor.fileconverter.helper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    public Context context;
    public Matrix matrix = new Matrix();
    /**
     * currentZoom is relative to the fitted size, so 1 means the image fills the view on one axis;
     * pinching keeps it between minZoom and maxZoom.
     */
    public float minZoom = 1f, maxZoom = 3f, currentZoom = minZoom;
    public ScaleGestureDetector scaleDetector;

    /**
     * fitWidth and fitHeight are the fitted image size in view pixels; maxTranslateX and
     * maxTranslateY are how far the translation may go negative before the image's far edge passes
     * the view edge.
     */
    public float imageOffsetX, imageOffsetY, fitWidth, fitHeight, viewWidth, viewHeight;
    public float bitmapWidth, bitmapHeight, maxTranslateX, maxTranslateY;
    public int touchMode = 0;
    public PointF lastTouchPoint = new PointF(), downTouchPoint = new PointF();
    /**
     * Reused buffer for Matrix.getValues, so each touch event reads the current translation
     * without allocating.
     */
    public float[] matrixValues;

    public TouchImageView(Context context) {
        super(context);

        // Being clickable lets the short-tap check in ACTION_UP fire performClick.
        super.setClickable(true);


        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        matrix.setTranslate(1f, 1f);

        matrixValues = new float[9];

        setImageMatrix(matrix);
        // The MATRIX scale type makes the view draw with matrix instead of fitting the image
        // itself.
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {

                // The scale detector sees every event first, so a pinch can switch touchMode to
                // ZOOM before the switch below runs.
                scaleDetector.onTouchEvent(event);

                    matrix.getValues(matrixValues);

                    // These are the current pan offsets; the clamps below keep each one between
                    // -maxTranslate and 0.
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];

                    PointF currentTouchPoint = new PointF(event.getX(), event.getY());

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchPoint.set(event.getX(), event.getY());
                            downTouchPoint.set(lastTouchPoint);
                            touchMode = DRAG;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Panning happens only in DRAG mode; once a pinch starts, moves are
                            // ignored until a new ACTION_DOWN.
                            if (touchMode == DRAG) {
                                //Change in touch co-ordinates
                                float dx = currentTouchPoint.x - lastTouchPoint.x;
                                float dy = currentTouchPoint.y - lastTouchPoint.y;

                                // Example: a fitted size of 1080 by 540 at zoom 2 gives 2160 by
                                // 1080; in a 1080 by 1920 view the height still fits, so the
                                // second branch below pans on X only.
                                float scaledImageWidth = Math.round(fitWidth * currentZoom);
                                float scaledImageHeight = Math.round(fitHeight * currentZoom);

                                //Image narrower than the view: only pan over Y

                                if (scaledImageWidth < viewWidth) {
                                    // When the image is narrower than the view, horizontal
                                    // movement is dropped and dy is trimmed so y stays between 0
                                    // and -maxTranslateY; e.g. y = -50 and dy = 80 would give 30,
                                    // so dy becomes 50 and y lands on 0.
                                    dx = 0;
                                    if (y + dy > 0) {
                                        dy = -y;
                                    } else if (y + dy < -maxTranslateY) {
                                        dy = -(y + maxTranslateY);
                                    }
                                } else if (scaledImageHeight < viewHeight) {
                                    // Mirror case: the image is shorter than the view, so only X
                                    // pans, clamped the same way.
                                    dy = 0;
                                    if (x + dx > 0) {
                                        dx = -x;
                                    } else if (x + dx < -maxTranslateX) {
                                        dx = -(x + maxTranslateX);
                                    }
                                } else {
                                    // The image is larger than the view on both axes, so each axis
                                    // is clamped separately.
                                    if (x + dx > 0) {
                                        dx = -x;
                                    } else if (x + dx < -maxTranslateX) {
                                        dx = -(x + maxTranslateX);
                                    }
                                    if (y + dy > 0) {
                                        dy = -y;
                                    } else if (y + dy < -maxTranslateY) {
                                        dy = -(y + maxTranslateY);
                                    }
                                }

                                matrix.postTranslate(dx, dy);
                                // Moving the reference point on each event makes dx and dy
                                // step-by-step rather than measured from the finger-down point.
                                lastTouchPoint.set(currentTouchPoint.x, currentTouchPoint.y);
                            }

                            break;

                        case MotionEvent.ACTION_UP:
                            touchMode = NONE;

                            // A release within 3 pixels of the finger-down point on both axes
                            // counts as a tap.
                            int xDiff = (int) Math.abs(currentTouchPoint.x - downTouchPoint.x);
                            int yDiff = (int) Math.abs(currentTouchPoint.y - downTouchPoint.y);
                            if (xDiff < 3 && yDiff < 3) {
                                performClick();
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            // Lifting one finger of a pinch ends the gesture; panning resumes only
                            // after a fresh ACTION_DOWN.
                            touchMode = NONE;
                            break;
                    }
                    setImageMatrix(matrix);
                    invalidate();
                return true; // indicate event was handled
            }

        });

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //Fit to screen.
        float scale;
        // Relies on setImageBitmap having stored the bitmap size. Example: a 1080 by 1920 view and
        // a 2000 by 1000 bitmap give scaleX 0.54 and scaleY 1.92, so 0.54 is used and the image
        // becomes 1080 by 540.
        float scaleX = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;
        scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        // Every measure pass resets the matrix and the zoom, which discards any pan or pinch.
        currentZoom = 1f;

        // Center the image
        float redundantYSpace = (viewHeight - (scale * bitmapHeight));
        float redundantXSpace = (viewWidth - (scale * bitmapWidth));
        redundantYSpace /= 2f;
        redundantXSpace /= 2f;

        // Continuing the example, the 1380 spare pixels of height split into 690 above and 690
        // below, and X gets 0.
        imageOffsetY = redundantYSpace;
        imageOffsetX = redundantXSpace;

        matrix.postTranslate(imageOffsetX, imageOffsetY);

        // Image width and height considering current imageOffset. For width, multiply by 2 imageOffset as added before and after
        fitWidth = viewWidth - (imageOffsetX * 2);
        fitHeight = viewHeight - (imageOffsetY * 2);

        // Max translation possible on right(-maxTranslateX) and bottom(-maxTranslateY)
        maxTranslateX = (viewWidth * currentZoom) - viewWidth - (2 * imageOffsetX * currentZoom);
        maxTranslateY = (viewHeight * currentZoom) - viewHeight - (2 * imageOffsetY * currentZoom);

        setImageMatrix(matrix);

    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        //Image Bitmap used to define image height width for panning
        super.setImageBitmap(bm);
        // Width and height in bitmap pixels, read later by onMeasure.
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }

    public void setMaxZoom(float x) {
        maxZoom = x;
    }

    // Touch modes
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    /**
     * Handles pinch callbacks from scaleDetector by changing currentZoom and the shared matrix.
     */
    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Turns off drag panning for the rest of the gesture.
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each callback changes the zoom by at most 5 percent either way.
            float mScaleFactor = (float) Math.min(Math.max(.95f, detector.getScaleFactor()), 1.05);
            float originalScale = currentZoom;

            currentZoom *= mScaleFactor;
            // Prevent zoom below and over from zoom variables
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                mScaleFactor = maxZoom / originalScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                mScaleFactor = minZoom / originalScale;
            }

            //Matrix translation
            maxTranslateX = (viewWidth * currentZoom) - viewWidth
                    - (2 * imageOffsetX * currentZoom);
            maxTranslateY = (viewHeight * currentZoom) - viewHeight
                    - (2 * imageOffsetY * currentZoom);


            //Scale image
            if (fitWidth * currentZoom <= viewWidth || fitHeight * currentZoom <= viewHeight) {
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);

                // The translation is pulled back into its limits only when shrinking.
                if (mScaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];

                    if (mScaleFactor < 1) {

                        // When the zoomed width fits, only Y is clamped; otherwise only X is.
                        if (Math.round(fitWidth * currentZoom) < viewWidth) {

                            if (y < -maxTranslateY) {
                                matrix.postTranslate(0, -(y + maxTranslateY));
                            } else if (y > 0) {
                                matrix.postTranslate(0, -y);
                            }
                        } else {
                            if (x < -maxTranslateX) {
                                matrix.postTranslate(-(x + maxTranslateX), 0);
                            } else if (x > 0) {
                                matrix.postTranslate(-x, 0);
                            }
                        }

                    }
                }
            } else {
                // Once the image overflows on both axes, the zoom follows the gesture focus point,
                // and after shrinking both axes are clamped.
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(matrixValues);

                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                if (mScaleFactor < 1) {
                    if (x < -maxTranslateX) {
                        matrix.postTranslate(-(x + maxTranslateX), 0);
                    } else if (x > 0) {
                        matrix.postTranslate(-x, 0);
                    }

                    if (y < -maxTranslateY) {
                        matrix.postTranslate(0, -(y + maxTranslateY));
                    } else if (y > 0) {
                        matrix.postTranslate(0, -y);
                    }
                }
            }
            return true;
        }
    }
}
