/*
 * Shows an editable list of skills, each row holding a name, a delete button and a level slider,
 * and sends the edited levels back to the server. The adapter and its callers share one list:
 * deleting a row removes its item, releasing the slider writes progress and a rank name into the
 * item, and save() turns every item into a JSON entry for saveSkills(). When the request succeeds,
 * toBack() rounds each progress to a fixed step and returns the list to the calling Activity,
 * which it then finishes. The isAnim flag decides whether rows animate their bar up from zero or
 * show the stored level at once.
 */
package me.tallaro.android.secretaries.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.entity.SkillListInfo;
import me.tallaro.android.secretaries.mine.request.SaveSkillRequest;
import me.tallaro.android.secretaries.mine.view.TSeekBar;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.utils.ToastUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillEditListAdapter extends BaseAdapter {

    /**
     * Backing list read by every row and changed in place by delete, the slider listener and
     * toBack(), so the caller's list sees the same edits.
     */
    private ArrayList<SkillListInfo> list;
    private Activity mContext;
    /**
     * Starts false so first draws animate; delete and save() set it true, and it is never reset.
     */
    private boolean isAnim = false;
    private int resumeId;

    /**
     * resumeId is only read by save(), which passes it to the save request.
     */
    public SkillEditListAdapter(Activity context, ArrayList<SkillListInfo> listInfo, int resumeId) {
        this.list = listInfo;
        this.resumeId = resumeId;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes for later rows after a delete.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and holder; convertView is not read, so listeners capture
        // this call's position and holder.
        final ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_skills_edit_list_item, null);
        holder.skillName = (FontTextView) view.findViewById(R.id.skills_name);
        holder.deleteView = (FontTextView) view.findViewById(R.id.tv_delete);
        holder.rankSeekBar = (TSeekBar) view.findViewById(R.id.skill_rank_seekBar);
        view.setTag(holder);
        holder.skillName.setText(list.get(position).getName());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A delete only acts when the bar's tag is 1. That happens once the fill animation
                // has run its first step, when the stored level is zero, or when the row was drawn
                // with isAnim set.
                if ((int) (holder.rankSeekBar.getTag()) == 1) {
                    // Set before removing so the rows rebuilt by notifyDataSetChanged show their
                    // stored level at once, tagged 1, instead of replaying the fill.
                    isAnim = true;
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

        if (!isAnim) {
            holder.rankSeekBar.setTag(0);
            holder.rankSeekBar.setMax(list.get(position).getMax());
            setBarProgress(position, list.get(position).getProgress(), holder.rankSeekBar);
        } else {
            holder.rankSeekBar.setTag(1);
            holder.rankSeekBar.setMax(list.get(position).getMax());
            holder.rankSeekBar.setProgress(list.get(position).getProgress());
        }
        holder.rankSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Marks the item as changed and stores the released value.
                list.get(position).setUpdate(true);
                list.get(position).setProgress(seekBar.getProgress());
                // Rank bands are fifths of max using integer division, with the multiply after the
                // divide; with max 100, 35 falls in the second band (≤40), and with max 7 the
                // limits are 1, 2, 3, 4.
                if (seekBar.getProgress() <= (list.get(position).getMax()) / 5) {
                    list.get(position).setRankName(mContext.getString(R.string.know));
                } else if (seekBar.getProgress() <= (list.get(position).getMax()) / 5 * 2) {
                    list.get(position).setRankName(mContext.getString(R.string.familiar));
                } else if (seekBar.getProgress() <= (list.get(position).getMax()) / 5 * 3) {
                    list.get(position).setRankName(mContext.getString(R.string.grasp));
                } else if (seekBar.getProgress() <= (list.get(position).getMax()) / 5 * 4) {
                    list.get(position).setRankName(mContext.getString(R.string.master));
                } else {
                    list.get(position).setRankName(mContext.getString(R.string.specialist));
                }
            }
        });
        return view;
    }

    public class ViewHolder {
        public FontTextView skillName;
        public FontTextView deleteView;
        public TSeekBar rankSeekBar;

        public ViewHolder() {
            skillName = null;
            deleteView = null;
            rankSeekBar = null;
        }
    }

    private void setBarProgress(final int position, final int progress, final SeekBar bar) {
        if (bar == null) return;
        // Zero progress gets no animation and is tagged 1 straight away.
        if (progress == 0) {
            bar.setProgress(0);
            bar.setTag(1);
            return;
        } else {
            // The bar starts empty so the queued messages can fill it step by step.
            bar.setProgress(0);

            // Created on the thread running getView, so messages queued from the worker task
            // update the bar on that thread; every message also tags the bar 1.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    SeekBar seekBar = (SeekBar) msg.obj;
                    seekBar.setProgress(msg.arg1);
                    seekBar.setTag(1);
                }

            };
            Logger.d((Object) ("position:" + position));
            // One message is queued per step from 0 to progress, each delayed 300 + i*20 ms; for
            // progress 50 that is 51 messages, from 300 ms up to 1300 ms.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i <= progress; i++) {
                            Message message = handler.obtainMessage();
                            message.obj = bar;
                            // handleMessage does not read what; only obj and arg1 are used.
                            message.what = position;
                            message.arg1 = i;
                            handler.sendMessageDelayed(message,
                                    300 + i * 20);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 950);
        }
    }

    public void save() {
        // Later redraws show stored levels without animating.
        isAnim = true;
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                SkillListInfo entity = list.get(i);
                object.put("skillName", entity.getName());
                // The same fifths bands as the slider, sent as levels 1 to 5; with max 100,
                // progress 61 becomes 4.
                if (entity.getProgress() <= (entity.getMax()) / 5) {
                    object.put("skillExp", 1);
                } else if (entity.getProgress() <= (entity.getMax()) / 5 * 2) {
                    object.put("skillExp", 2);
                } else if (entity.getProgress() <= (entity.getMax()) / 5 * 3) {
                    object.put("skillExp", 3);
                } else if (entity.getProgress() <= (entity.getMax()) / 5 * 4) {
                    object.put("skillExp", 4);
                } else {
                    object.put("skillExp", 5);
                }

                array.put(object);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, and whatever the array holds so far is still sent.
            e.printStackTrace();
        }
        Logger.e("aa" + array.toString());
        // The resume id widens to long here; toBack() runs only after the server replies with
        // success.
        saveSkills(resumeId, array.toString());
    }

    public void toBack() {
        for (int i = 0; i < list.size(); i++) {
            SkillListInfo taskListInfo = list.get(i);
            // Snaps each item to 20, 40, 60, 80 or 100 by its band; these are absolute values, so
            // with max 100, progress 33 becomes 40.
            if (taskListInfo.getProgress() <= (taskListInfo.getMax()) / 5) {
                list.get(i).setProgress(20);
            } else if (taskListInfo.getProgress() <= (taskListInfo.getMax()) / 5 * 2) {
                list.get(i).setProgress(40);
            } else if (taskListInfo.getProgress() <= (taskListInfo.getMax()) / 5 * 3) {
                list.get(i).setProgress(60);
            } else if (taskListInfo.getProgress() <= (taskListInfo.getMax()) / 5 * 4) {
                list.get(i).setProgress(80);
            } else {
                list.get(i).setProgress(100);
            }
        }
        Intent intent = new Intent();
        // The caller reads the list under this key, so SkillListInfo must be Parcelable.
        intent.putParcelableArrayListExtra("skills_edaluate_data", list);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();

    }

    /**
     * Success hands off to toBack(); on error the server's message is shown as a toast and the
     * screen stays open.
     */
    private void saveSkills(long id, String array) {
        SaveSkillRequest request = new SaveSkillRequest();
        request.setResumeId(id);
        request.setSkillList(array);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                toBack();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String retCode, String msg) throws Exception {
                ToastUtils.show(mContext, msg);
            }
        });
    }


}
