package me.tallaro.android.base.widget.refresh;

public class PtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {
}
