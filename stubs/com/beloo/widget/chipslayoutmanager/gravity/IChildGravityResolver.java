// Stand-in for ChipsLayoutManager (no registry serves it): the vertical gravity of one item in
// its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
