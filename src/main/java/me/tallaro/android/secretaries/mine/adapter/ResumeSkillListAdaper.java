/*
 * Turns a list of skills into rows showing a name, a rank label and a progress bar, limited to the
 * first six skills. Views are reused through a holder stored as the view's tag. Each bind sets the
 * bar straight from the skill's values.
 */
package me.tallaro.android.secretaries.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.mine.entity.SkillListInfo;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ResumeSkillListAdaper extends BaseAdapter{
    private Context mContext;
    private List<SkillListInfo> list;
    /**
     * Created in the constructor, so it handles messages on the Looper of the thread that built
     * the adapter.
     */
    private ProgressHandler handler;

    public ResumeSkillListAdaper(Context context, List<SkillListInfo> list){
        this.list = list;
        this.mContext = context;
        handler = new ProgressHandler();
    }

    @Override
    public int getCount() {
        // Caps the rows at six: nine skills show six, four skills show four.
        return list.size() < 6 ? list.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        SkillViewHolder holder = null;

        // Inflates only for a new row; recycled rows reuse the holder from their tag.
        if(contentView == null){
            holder = new SkillViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.view_resume_list_items_skill_rank, null);
            holder.name = (FontTextView) contentView.findViewById(R.id.skills_name);
            holder.rank = (FontTextView) contentView.findViewById(R.id.skills_rank);
            holder.progressBar = (ProgressBar) contentView.findViewById(R.id.skills_progressbar);
            contentView.setTag(holder);
        } else {
            holder = (SkillViewHolder) contentView.getTag();
        }

        holder.name.setText(list.get(position).getName());
        holder.rank.setText(list.get(position).getRankName());

        // Max and progress are both scaled by 10, which keeps the ratio: max 5 and progress 3 give
        // 50 and 30.
        holder.progressBar.setMax(list.get(position).getMax() * 10);
        holder.progressBar.setProgress(list.get(position).getProgress() * 10);

        return contentView;
    }

    private void setBarProgress(final int what, final int max, final ProgressBar progressBar) {
        if(null == progressBar) {
            return;
        }

        if(0 == max) {
            progressBar.setProgress(0);
            return;
        }

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try{
                            for(int i = 0; i <= max; i++) {
                                Thread.sleep(15);

                                Message msg = handler.obtainMessage();
                                msg.obj = progressBar;
                                msg.what = what;
                                msg.arg1 = i;
                                handler.sendMessage(msg);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();

    }

    /**
     * Each message carries the bar in obj and the value in arg1; handleMessage applies it on the
     * handler's thread.
     */
    public class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressBar progressBar = (ProgressBar) msg.obj;
            progressBar.setProgress(msg.arg1);
        }

    }

    public class SkillViewHolder{
        public FontTextView name = null;
        public FontTextView rank = null;
        public ProgressBar progressBar = null;
    }

}
