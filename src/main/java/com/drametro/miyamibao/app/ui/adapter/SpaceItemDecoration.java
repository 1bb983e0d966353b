package com.drametro.miyamibao.app.ui.adapter;

import com.drametro.miyamibao.app.ui.view.RvItemDecoration;

/**
 * Spacing of space dp around each item of a RecyclerView: on every side, or only on the sides
 * named, e.g. "right_bottom" for a grid.
 */
public class SpaceItemDecoration extends RvItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space, space, space, space);
    }

    public SpaceItemDecoration(int space, String sides) {
        super(sides.contains("left") ? space : 0, sides.contains("top") ? space : 0,
                sides.contains("right") ? space : 0, sides.contains("bottom") ? space : 0);
    }
}
