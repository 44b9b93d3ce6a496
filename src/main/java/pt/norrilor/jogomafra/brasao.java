/*
 * Draws a square shield image across the view's width and, on top of it, one gem icon for each
 * visible stone in MainActivity.stones, placed by the stone's id. The width is split into six
 * units. onDraw stores that unit and the width in fields, and onTouchEvent reuses them to find
 * which gem square a press falls in, so touches can only hit after the first draw. Several ids
 * share one gem slot. A press on a slot opens Pedraalone with a fixed id for that slot, once for
 * each visible stone whose id belongs to the slot.
 */
package pt.norrilor.jogomafra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class brasao extends View {

    /**
     * Loaded in the first onDraw, which is detected by shieldDrawable still being null, and reused
     * by every later draw.
     */
    Drawable shieldDrawable = null, unusedDrawableB = null,
            rubyDrawable = null, magnetiteDrawable = null,
            pearlDrawable = null, ivoryDrawable = null, sapphireDrawable = null, emeraldDrawable = null,
            tourmalineDrawable = null, garnetDrawable = null, diamondDrawable = null, lapisDrawable = null, jadeDrawable = null, amethystDrawable = null;
    /**
     * Written by each onDraw for onTouchEvent to read. Both stay 0 until the first draw, which
     * leaves every touch region empty.
     */
    int size = 0, unit = 0;
    private List<OnTouchListener> touchListeners = new ArrayList<>();

    public brasao(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public brasao(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public brasao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {

    }

    /**
     * Uses strict comparisons, so a point exactly on an edge counts as outside. A tap on the line
     * x = size / 2, between the ruby and ivory slots, opens neither.
     */
    private boolean isInside(float x, float y, double x1, double y1, double x2, double y2) {

        return (((x > x1 && x < x2) && (y > y1 && y < y2)));
    }

    /**
     * Only a BitmapDrawable is rescaled, to a square drawablesize pixels wide without filtering,
     * and the result is a new drawable. Any other drawable, or null, is returned as given.
     */
    public Drawable scaleDrawable(Drawable drawable, int drawablesize) {
        // Get bitmap from the the drawable
        Bitmap bitmap = null;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Scale it to drawablesize x drawablesize
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(drawablesize),
                    Math.round(drawablesize), false);
            // Create a new drawable from bitmap
            drawable = new BitmapDrawable(getResources(), bitmap);
        }

        return drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Get Measurements
        if (shieldDrawable == null) {
            // The shield bitmap is scaled to the width at the first draw only. Later draws only
            // set its bounds.
            int fullSize = getMeasuredWidth();
            shieldDrawable = scaleDrawable(getResources().getDrawable(
                    R.drawable.escudo_bur), fullSize);
            // Gem images keep their own pixel size here. The setBounds calls in the loop below
            // stretch each one to a unit-by-unit square.
            rubyDrawable = getResources().getDrawable(R.drawable.rubi80);
            magnetiteDrawable = getResources().getDrawable(R.drawable.magnetite80);
            pearlDrawable = getResources().getDrawable(R.drawable.perola80);
            ivoryDrawable = getResources().getDrawable(R.drawable.marfim80);
            sapphireDrawable = getResources().getDrawable(R.drawable.safira80);
            emeraldDrawable = getResources().getDrawable(R.drawable.esmeralda80);
            tourmalineDrawable = getResources().getDrawable(R.drawable.turmalina80);
            garnetDrawable = getResources().getDrawable(R.drawable.granada80);
            diamondDrawable = getResources().getDrawable(R.drawable.diamante_80);
            lapisDrawable = getResources().getDrawable(R.drawable.lapizlaz80);
            jadeDrawable = getResources().getDrawable(R.drawable.jade80);
            amethystDrawable = getResources().getDrawable(R.drawable.ametista80);

        }
        // The width also serves as the height, so the shield is drawn square even when the view is
        // taller.
        shieldDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredWidth());

        shieldDrawable.draw(canvas);
        // Scale unit of measurement
        int unit = getMeasuredWidth() / 6;
        int size = getMeasuredWidth();
        this.size = size;
        this.unit = unit;

        // Stones are drawn in list order. Two visible stones whose ids share a slot draw the same
        // icon in the same place.
        for (int i = 0; i < MainActivity.stones.size(); i++) {
            if (MainActivity.stones.get(i).getVisible()) {
                // Each gem has one fixed slot, and several ids map to it, with tourmaline taking
                // four: 5, 10, 15 and 28. An id outside 0 to 34 draws nothing.
                switch (MainActivity.stones.get(i).getId()) {
                    case 0:
                    case 23:
                        // With size 600 and unit 100, this square is left 33, top 200, right 133,
                        // bottom 300: the left edge, just above the middle.
                        magnetiteDrawable.setBounds(unit / 3, size / 2 - unit, unit + unit / 3, size / 2);
                        magnetiteDrawable.draw(canvas);
                        break;
                    case 1:
                    case 19:
                    case 24:
                        // Gives (83, 100, 183, 200) for size 600: half a unit further right than
                        // magnetite and one unit higher.
                        pearlDrawable.setBounds(unit / 3 + unit / 2, size / 2 - unit
                                * 2, unit + unit / 3 + unit / 2, size / 2
                                - unit);
                        pearlDrawable.draw(canvas);
                        break;
                    case 2:
                    case 17:
                    case 25:
                        // Gives (200, 33, 300, 133) for size 600: the top slot left of the centre
                        // line.
                        rubyDrawable.setBounds(size / 2 - unit, unit / 3, size / 2, unit / 3
                                + unit);
                        rubyDrawable.draw(canvas);
                        break;
                    case 3:
                    case 16:
                    case 26:
                        // Gives (300, 33, 400, 133), mirroring ruby across the centre line.
                        ivoryDrawable.setBounds(size / 2, unit / 3, size / 2 + unit, unit / 3 + unit);
                        ivoryDrawable.draw(canvas);
                        break;
                    case 4:
                    case 14:
                    case 27:
                        // Gives (400, 100, 500, 200) for size 600, on the same row as pearl but on
                        // the right.
                        sapphireDrawable.setBounds(size / 2 + unit, size / 2 - unit * 2, size / 2 + 2 * unit, size / 2 - unit);
                        sapphireDrawable.draw(canvas);
                        break;
                    case 5:
                    case 10:
                    case 15:
                    case 28:
                        // unit * 4 / 3 multiplies before dividing, so 400 / 3 = 133. The square is
                        // then (467, 200, 567, 300), mirroring magnetite.
                        tourmalineDrawable.setBounds(size - unit * 4 / 3,
                                size / 2 - unit, size - unit / 3,
                                size / 2);
                        tourmalineDrawable.draw(canvas);
                        break;
                    case 6:
                    case 22:
                    case 29:
                        // Gives (467, 300, 567, 400), directly under the tourmaline slot.
                        amethystDrawable.setBounds(size - unit * 4 / 3,
                                size / 2, size - unit / 3,
                                size / 2 + unit);
                        amethystDrawable.draw(canvas);
                        break;
                    case 7:
                    case 18:
                    case 30:
                        // Gives (400, 400, 500, 500) for size 600, below and right of the centre.
                        jadeDrawable.setBounds(size / 2 + unit, size / 2 + unit, size / 2 + 2 * unit, size / 2 + 2 * unit);
                        jadeDrawable.draw(canvas);
                        break;
                    case 8:
                    case 20:
                    case 31:
                        // Gives (300, 467, 400, 567), at the bottom just right of the centre line.
                        diamondDrawable.setBounds(size / 2, size - unit * 4 / 3, size / 2 + unit, size - unit / 3);
                        diamondDrawable.draw(canvas);
                        break;
                    case 9:
                    case 21:
                    case 32:
                        // Gives (200, 467, 300, 567), next to the diamond slot on the left.
                        emeraldDrawable.setBounds(size / 2 - unit,
                                size - unit * 4 / 3, size / 2, size
                                        - unit / 3);

                        emeraldDrawable.draw(canvas);
                        break;
                    case 11:
                    case 12:
                    case 33:
                        // Gives (83, 400, 183, 500), on the same row as jade but on the left.
                        garnetDrawable.setBounds(unit / 3 + unit / 2, size / 2 + unit, unit + unit / 3 + unit / 2, size / 2 + 2 * unit);
                        garnetDrawable.draw(canvas);
                        break;
                    case 13:
                    case 34:
                        // Gives (33, 300, 133, 400), directly under the magnetite slot.
                        lapisDrawable.setBounds(unit / 3, size / 2, unit + unit / 3, unit + size / 2);
                        lapisDrawable.draw(canvas);
                        break;

                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes both sizes from the specs whatever their mode, so wrap_content fills all the space
        // offered. Drawing uses only the width.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Copied from the last onDraw. Before any draw both are 0, so no region can match.
        final int unit = this.unit;
        final int size = this.size;

        // Only ACTION_DOWN acts. Regions are tested in order and the first match wins, using the
        // same rectangles as onDraw.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //check if x and y coordinates are with the limits

                if (isInside(event.getX(), event.getY(), (unit / 3),
                        (size / 2 - unit), (unit / 3 + unit), (size / 2))) {
                    // Each visible stone with id 0 or 23 starts its own Pedraalone, all with the
                    // same extra.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 0 || MainActivity.stones.get(i).getId() == 23) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                // Passes 0, the lowest id of this slot's group, while each later
                                // slot passes the highest id of its group.
                                intent.putExtra("id", 0);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (unit / 3 + unit / 2),
                        (size / 2 - unit * 2), (unit / 3 + unit * 3 / 2), (size / 2 - unit))) {
                    // Pearl slot. Its right edge unit / 3 + unit * 3 / 2 equals the drawn right
                    // edge for odd and even units alike: 183 for unit 100, 184 for unit 101.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 1 || MainActivity.stones.get(i).getId() == 19 || MainActivity.stones.get(i).getId() == 24) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 24);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (size / 2 - unit),
                        (unit / 3), (size / 2), (unit / 3 + unit))) {
                    // Ruby slot. A tap at (250, 80) on a 600 pixel view lands here, and ids 2, 17
                    // and 25 open Pedraalone with 25.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 2 || MainActivity.stones.get(i).getId() == 17 || MainActivity.stones.get(i).getId() == 25) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 25);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (size / 2),
                        (unit / 3), (size / 2 + unit), (unit / 3 + unit))) {
                    // Ivory slot, from the centre line to one unit right of it. Ids 3, 16 and 26
                    // open with 26.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 3 || MainActivity.stones.get(i).getId() == 16 || MainActivity.stones.get(i).getId() == 26) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 26);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (size / 2 + unit),
                        (size / 2 - unit * 2), (size / 2 + unit * 2), (size / 2 - unit))) {
                    // Sapphire slot at (400, 100, 500, 200) for size 600. Ids 4, 14 and 27 open
                    // with 27.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 4 || MainActivity.stones.get(i).getId() == 14 || MainActivity.stones.get(i).getId() == 27) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 27);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(),
                        (size - unit * 4 / 3),
                        (size / 2 - unit), (size - unit / 3),
                        (size / 2))) {
                    // Tourmaline slot, the only one with four ids. A press here starts one
                    // Pedraalone with 28 for each of them that is visible.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 5 || MainActivity.stones.get(i).getId() == 10 || MainActivity.stones.get(i).getId() == 15 || MainActivity.stones.get(i).getId() == 28) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 28);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(),
                        (size - unit * 4 / 3),
                        (size / 2), (size - unit / 3),
                        (size / 2 + unit))) {
                    // Amethyst slot, just under tourmaline. Ids 6, 22 and 29 open with 29.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 6 || MainActivity.stones.get(i).getId() == 22 || MainActivity.stones.get(i).getId() == 29) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 29);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (size / 2 + unit),
                        (size / 2 + unit), (size / 2 + unit * 2), (size / 2 + unit * 2))) {

                    // Jade slot at (400, 400, 500, 500) for size 600. Ids 7, 18 and 30 open with
                    // 30.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 7 || MainActivity.stones.get(i).getId() == 18 || MainActivity.stones.get(i).getId() == 30) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 30);
                                getContext().startActivity(intent);
                            }
                        }
                    }

                } else if (isInside(event.getX(), event.getY(), (size / 2),
                        (size - unit * 4 / 3),
                        (size / 2 + unit), (size - unit / 3))) {
                    // Diamond slot near the bottom edge. Ids 8, 20 and 31 open with 31.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 8 || MainActivity.stones.get(i).getId() == 20 || MainActivity.stones.get(i).getId() == 31) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 31);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (size / 2 - unit),
                        (size - unit * 4 / 3), (size / 2),
                        (size - unit / 3))) {
                    // Emerald slot, left of the diamond one. Ids 9, 21 and 32 open with 32.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 9 || MainActivity.stones.get(i).getId() == 21 || MainActivity.stones.get(i).getId() == 32) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 32);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (unit / 3 + unit / 2),
                        (size / 2 + unit), (unit / 3 + unit * 3 / 2),
                        (size / 2 + unit * 2)
                )) {
                    // Garnet slot at (83, 400, 183, 500) for size 600. Ids 11, 12 and 33 open with
                    // 33.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 11 || MainActivity.stones.get(i).getId() == 12 || MainActivity.stones.get(i).getId() == 33) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 33);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                } else if (isInside(event.getX(), event.getY(), (unit / 3),
                        (size / 2), (unit / 3 + unit), (unit + size / 2))) {
                    // Lapis slot under magnetite. Ids 13 and 34 open with 34.
                    for (int i = 0; i < MainActivity.stones.size(); i++) {
                        if (MainActivity.stones.get(i).getVisible()) {
                            if (MainActivity.stones.get(i).getId() == 13 || MainActivity.stones.get(i).getId() == 34) {
                                Intent intent = new Intent(getContext(), Pedraalone.class);
                                intent.putExtra("id", 34);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
        // Returns true for every event, including moves and presses outside any slot, so the view
        // takes the whole gesture.
        return true;

    }


}
