/*
 * Emoji picker panel: a ViewPager whose pages are grids of up to 20 emoji plus one delete cell,
 * built once in the constructor from a fixed list of Unicode code points. A tap is mapped back to
 * the code-point list, turned into a String and passed to the listener's click, while the delete
 * cell calls delete. The listener is read at tap time, so it may be set after construction.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.moments.adapter.ExpressionAdapter;
import me.tallaro.android.secretaries.secretaries.moments.adapter.ExpressionPagerAdapter;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.MyGridView;

public class ExpressionView extends AutoLinearLayout {

    @Bind(R.id.vp_face)
    ViewPager vpFace;

    /**
     * Typed as the nested OnClickListener interface declared below, which hides
     * View.OnClickListener inside this class; setOnClickListener therefore overloads the View
     * method rather than replacing it.
     */
    private OnClickListener onClickListener;
    private List<Integer> dataList;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_expression, this);
        // Binding must follow inflate so vp_face exists, and setData must follow binding because
        // it uses vpFace.
        ButterKnife.bind(this);
        setData();
    }

    private void setData() {
        dataList = getExpressionData();
        // Pages are size / 20 + 1: the 78 code points give 3 + 1 = 4 pages, the last holding 18.
        // When the size is an exact multiple of 20, the final page holds only the delete cell.
        int pageNumber = dataList.size() / 20 + 1;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pageNumber; i++) {
            views.add(getGridChildView(i));
        }
        vpFace.setAdapter(new ExpressionPagerAdapter(views));
    }


    /**
     * 根据页码生成对应页面的表情网格
     */
    private View getGridChildView(final int i) {
        View view = View.inflate(getContext(), R.layout.item_gv_expression, null);
        MyGridView gridview = (MyGridView) view.findViewById(R.id.gridview);
        // Each page that has any emoji ends up with 21 cells: 20 emoji or -1 fillers, then the
        // delete cell at position 20.
        List<Integer> list = new ArrayList<>();
        if (dataList.size() > i * 20) {
            if (dataList.size() - i * 20 < 20) {
                list.addAll(dataList.subList(i * 20, dataList.size()));
                // Pads a partial page with -1 fillers up to 20 cells; on page 3 of the 78-entry
                // list, 78 - 60 = 18 emoji get 2 fillers.
                for (int j = 0; j < 20 - (dataList.size() - i * 20); j++) {
                    list.add(-1);
                }
            } else {
                list.addAll(dataList.subList(i * 20, i * 20 + 20));
            }
        }
        list.add(-1);
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(getContext(), 1, list);
        gridview.setAdapter(expressionAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickListener != null) {
                    // Cell 20 is the trailing delete cell. Every other non-padding cell maps back
                    // to dataList index i * 20 + position.
                    if (position == 20) {
                        onClickListener.delete();
                    } else if (i * 20 + position < dataList.size()) {
                        int unicode = dataList.get(i * 20 + position);
                        onClickListener.click(getEmojiStringByUnicode(unicode));
                    }
                }
            }
        });
        return view;
    }


    private String getEmojiStringByUnicode(int unicode) {
        // Character.toChars returns two chars (a surrogate pair) for code points above 0xFFFF such
        // as 0x1f603, and one char for values like 0x2764.
        return new String(Character.toChars(unicode));
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private List<Integer> getExpressionData() {
        // Order here fixes each emoji's page and cell: index k appears on page k / 20 at position
        // k % 20.
        List<Integer> list = new ArrayList<>();
        list.add(0x1f603);
        list.add(0x1f60d);
        list.add(0x1f612);
        list.add(0x1f633);
        list.add(0x1f601);
        list.add(0x1f618);
        list.add(0x1f609);
        list.add(0x1f620);
        list.add(0x1f61e);
        list.add(0x1f625);
        list.add(0x1f62d);
        list.add(0x1f61d);
        list.add(0x1f621);
        list.add(0x1f623);
        list.add(0x1f614);
        list.add(0x1f604);
        list.add(0x1f637);
        list.add(0x1f61a);
        list.add(0x1f613);
        list.add(0x1f602);
        list.add(0x1f60a);
        list.add(0x1f622);
        list.add(0x1f61c);
        list.add(0x1f628);
        list.add(0x1f630);
        list.add(0x1f632);
        list.add(0x1f60f);
        list.add(0x1f631);
        list.add(0x1f62a);
        list.add(0x1f616);
        list.add(0x1f60c);
        list.add(0x1f47f);
        list.add(0x1f467);
        list.add(0x1f466);
        list.add(0x1f469);
        list.add(0x1f468);
        list.add(0x1f436);
        list.add(0x1f431);
        list.add(0x1f44d);
        list.add(0x1f44e);
        list.add(0x1f44a);
        list.add(0x270a);
        list.add(0x270c);
        list.add(0x1f4aa);
        list.add(0x1f44f);
        list.add(0x1f448);
        list.add(0x1f446);
        list.add(0x1f449);
        list.add(0x1f447);
        list.add(0x1f44c);
        list.add(0x2764);
        list.add(0x1f494);
        list.add(0x1f64f);
        list.add(0x2600);
        list.add(0x1f319);
        list.add(0x1f31f);
        list.add(0x26a1);
        list.add(0x2601);
        list.add(0x2614);
        list.add(0x1f341);
        list.add(0x1f33b);
        list.add(0x1f343);
        list.add(0x1f457);
        list.add(0x1f380);
        list.add(0x1f444);
        list.add(0x1f339);
        list.add(0x2615);
        list.add(0x1f382);
        list.add(0x1f559);
        list.add(0x1f37a);
        list.add(0x1f50d);
        list.add(0x1f4f1);
        list.add(0x1f3e0);
        list.add(0x1f697);
        list.add(0x1f381);
        list.add(0x26bd);
        list.add(0x1f4a3);
        list.add(0x1f48e);
        return list;
    }

    /**
     * click receives the emoji as a String; delete takes no argument, so the receiver decides what
     * to remove.
     */
    public interface OnClickListener {
        void click(String str);

        void delete();
    }

}
