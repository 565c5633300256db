/*
 * Feeds a RecyclerView with questions read from a Bundle, mixing ordinary question rows with an
 * evaluate or subject row and an expert row. getItemCount and getItemViewType decide how many rows
 * exist and which holder each gets. onCreateViewHolder inflates one of three holder classes, and
 * onBindViewHolder maps the position back to a list index before filling the holder. The mode and
 * qaList state shared by these methods must agree, since each one recomputes the same
 * position-to-index offsets. Clicks in the holders go to one OnItemClickListener with an integer
 * code telling the receiver which object it gets.
 */
package com.albetix.quanzi.adapter.qa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.model.question.QuestionPage.AnswerInfo;
import com.albetix.quanzi.model.question.QuestionPage.Question;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.CenteredImageSpan;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbview.HnbHorScrollView;
import com.albetix.quanzi.view.hnbview.RoundImageView;
import com.albetix.quanzi.view.hnbviewgroup.RatioLayout;
import com.albetix.quanzi.model.question.DataParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists questions in one of three layouts chosen by mode. Mode 0 puts an evaluate row at position
 * 0 and the expert row at position 3 (2 with a single question). Mode 1 shows questions only.
 * Mode 2 puts a subject row at position 0. With a null or empty list the adapter shows nothing,
 * including the extra rows.
 */
public class AdQa extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Null when the Bundle was null or held no "qa" entry; the count and type methods check for
     * that first.
     */
    private List<Question> qaList;

    /**
     * May be null; every click path in this class checks it before calling.
     */
    private OnItemClickListener listener;

    /**
     * Chooses the row layout; only 0, 1 and 2 produce rows, and any other value makes getItemCount
     * return 0.
     */
    private final int mode;
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int typeQa = 1;
    private final int typeExpert = 2;
    private final int typeEvaluate = 3;
    private final int typeEvaluateTips = 4;

    /**
     * Scratch slot for the result of getItemViewType, overwritten on each call rather than kept
     * per row.
     */
    private int viewType;

    /**
     * Set only when the Bundle has a "subject" key; a non-empty array turns the mode 2 header into
     * a subject row.
     */
    private String[] subjects;

    public AdQa(Context context, int mode, Bundle data, OnItemClickListener listener) {
        super();
        this.context = context;
        if (data != null) {
            // The stored value must be an ArrayList of Question; any other Serializable type fails
            // this cast during construction.
            this.qaList = (ArrayList<Question>) data.getSerializable("qa");
            if (data.containsKey("subject")) {
                subjects = data.getStringArray("subject");
            }
        }
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Returns null for a type code outside 1 to 4; getItemViewType only returns 1 to 4 while the
     * list is non-empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case typeQa:
                View view = View.inflate(context, R.layout.layout_qa_item, null);
                viewHolder = new Item1VH(view);
                break;
            case typeExpert:

                // 构建专家列表
                View viewExpert = View.inflate(context, R.layout.layout_qa_item3, null);
                viewHolder = new Item2VH(viewExpert);
                break;

            case typeEvaluate:

                // The evaluate row and the subject row share one layout; Item3VH.bindSubjects
                // restyles it for subjects.
                View noQaView = View.inflate(context, R.layout.qa_evaluate_tips, null);
                viewHolder = new Item3VH(noQaView);
                break;
            case typeEvaluateTips:

                // Without subjects the header is an empty plain View, so position 0 in mode 2
                // still exists but shows nothing.
                if (subjects != null && subjects.length > 0) {
                    View subjectView = View.inflate(context, R.layout.qa_evaluate_tips, null);
                    viewHolder = new Item3VH(subjectView);
                    // Set after the holder constructor has run, so it decides the root's
                    // clickability for this row.
                    subjectView.setClickable(false);
                } else {
                    viewHolder = new RecyclerView.ViewHolder(new View(context)) {
                    };
                }

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Item1VH) {
            // Mode 0 example with three questions: position 1 uses index 0, position 2 uses 1,
            // position 3 is the expert row, and position 4 uses 4 - 2 = 2.
            if (mode == 0) {
                if (position > 3)
                    ((Item1VH) holder).bind(qaList.get(position - 2));
                else
                    ((Item1VH) holder).bind(qaList.get(position - 1));
            } else if (mode == 1)
                ((Item1VH) holder).bind(qaList.get(position));
            else if (mode == 2) {
                // Position 0 is the subject row, so rows from position 1 onward shift down by one.
                if (position > 0) {
                    ((Item1VH) holder).bind(qaList.get(position - 1));
                    Log.d("TAGTAG", "position:" + position);
                }
            }
        } else if (holder instanceof Item2VH) {

            ((Item2VH) holder).bindExperts(null);
        } else if (holder instanceof Item3VH) {
            // An evaluate row with no subjects keeps its layout as inflated. A subject row is
            // marked not recyclable so its restyled views are not reused for another header.
            if (subjects != null && subjects.length > 0) {
                ((Item3VH) holder).bindSubjects(subjects);
                ((Item3VH) holder).setIsRecyclable(false);
            }

        }
    }

    @Override
    public int getItemCount() {

        // Examples with four questions: mode 0 gives 6 rows, mode 1 gives 4, mode 2 gives 5. An
        // empty list gives 0 in every mode.
        int count = 0;
        if (qaList != null && qaList.size() > 0) {
            switch (mode) {

                case 0:
                    count = qaList.size() + 2;
                    break;

                case 1:
                    count = qaList.size();
                    break;

                case 2:
                    count = qaList.size() + 1;
                    break;
                default:
                    count = 0;
            }

        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 (2 with a single question) is the expert row only in mode 0; in the other
        // modes it is an ordinary question.
        if (qaList != null && qaList.size() > 0) {
            // Mode 0 example: with one question the expert row falls at min(3, 2) = 2, the last
            // row; with five questions it stays at 3.
            if (position == 0) {
                if (mode == 0)
                    viewType = typeEvaluate;
                else if (mode == 1)
                    viewType = typeQa;
                else if (mode == 2)
                    viewType = typeEvaluateTips;
            } else if (position == Math.min(3, qaList.size() + 1))
                viewType = mode == 0 ? typeExpert : typeQa;
            else
                viewType = typeQa;
        } else {
            // getItemCount is 0 in this case, so no row asks for this type.
            return super.getItemViewType(position);
        }

        return viewType;
    }

    /**
     * Question row holder; taps on the row, the user name, the avatar and the answer text all
     * route to its onClick.
     */
    class Item1VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_qa_title)
        TextView tv_qa_title;
        @Bind(R.id.tv_qa_content)
        TextView tv_qa_content;
        @Bind(R.id.tv_qa_nation)
        TextView tv_qa_nation;
        @Bind(R.id.tv_qa_time)
        TextView tv_qa_time;
        @Bind(R.id.iv_qa_right)
        RoundImageView iv_qa_right;
        @Bind(R.id.iv_qa_item)
        RatioLayout iv_qa_item;

        @Bind(R.id.iv_user_header)
        CircleImageView iv_user_header;
        @Bind(R.id.tv_user_name)
        TextView tv_user_name;
        @Bind(R.id.tv_view_num)
        TextView tv_view_num;
        @Bind(R.id.tv_comment_num)
        TextView tv_comment_num;

        public Item1VH(View itemView) {
            super(itemView);
            // Fields must be bound before bind and onClick read them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(Question data) {
            // A null Question leaves the row showing whatever the holder last displayed.
            if (data != null) {
                // 问答类型不显示图片，其他类型显示图片
                if (data.getType().contains("question"))
                    iv_qa_item.setVisibility(View.GONE);
                else
                    iv_qa_item.setVisibility(View.VISIBLE);
                String isHot = data.getIshot();
                // Hot questions (ishot "1") get an icon span before the title, and they also show
                // their description when there is no answerer name.
                if (isHot.equals("1"))
                    tv_qa_title.setText(QuanziDataUtils.buildIndentedSpan(context, data.getTitle(), R.drawable
                            .icon_recommend));
                else
                    tv_qa_title.setText(data.getTitle());
                // 有回答者时显示可点击的回答者名字
                if (data.getAnswerInfo() != null) {
                    if (!data.getAnswerInfo().getName().isEmpty()) {
                        // The result reads "name: description", with the name and colon clickable
                        // through AnswerClickSpan.
                        SpannableStringBuilder linkedText = buildLinkedText(data.getAnswerInfo(), data.getDescription
                                (), data.getAnswerInfo().getName());
                        // 链接文字可点击
                        tv_qa_content.setMovementMethod(LinkMovementMethod.getInstance());
                        if (linkedText == null)
                            tv_qa_content.setText(data.getDescription());
                        else
                            tv_qa_content.setText(linkedText);
                        // Taps outside the name span reach onClick as a tv_qa_content click, which
                        // sends the question with code 0.
                        tv_qa_content.setOnClickListener(this);
                    } else {
                        tv_qa_content.setText(data.getIshot().equals("1") ? data.getDescription() : "暂无回答");
                    }
                } else {
                    tv_qa_content.setText(data.getIshot().equals("1") ? data.getDescription() : "暂无回答");
                }
                String label = data.getLabels();
                // Labels become tag ids joined by three spaces, so two ids a and b show as "a
                // b". A null split clears the field.
                String[] names = QuanziDataUtils.splitCommaList(label);
                if (names != null) {
                    String[] ids = QuanziDataUtils.mapQaTagNamesToIds(context, names);
                    if (ids.length == 1) {
                        tv_qa_nation.setText(ids[0]);
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < ids.length; i++) {
                            if (i == ids.length - 1)
                                buffer.append(ids[i]);
                            else
                                buffer.append(ids[i]).append("   ");
                        }
                        tv_qa_nation.setText(buffer.toString());
                    }
                } else {
                    tv_qa_nation.setText("");
                }

                tv_user_name.setText(data.getUserInfo().getName());
                tv_qa_time.setText(data.getTime());
                tv_view_num.setText(data.getView_num());
                tv_comment_num.setText(data.getCollect());
                tv_user_name.setText(data.getUserInfo().getName());
                tv_user_name.setOnClickListener(this);
                iv_user_header.setOnClickListener(this);

                ImageLoaderHelper.displayDefault(data.getUserInfo().getHead_url(), iv_user_header);
                // The empty-URL branch clears the image so a recycled holder does not keep the
                // previous question's picture.
                if (!data.getImageurl().isEmpty()) {
                    ImageLoaderHelper.displayWithDisplayer(data.getImageurl(), iv_qa_right, R.drawable.ic_def_theme);
                } else {
                    iv_qa_right.setImageDrawable(null);
                }
            }
        }

        /**
         * Listener codes used here: 1 sends user info, 0 sends the question. List indices are
         * derived from the position, with offsets that depend on mode; the position counts the
         * header row that HnbRecyclerView puts first, so each offset is one more than bind's.
         */
        @Override
        public void onClick(View v) {
            // Mode 0 example: the third question is bound at position 4, so it is clicked at
            // adapter position 5 and read at 5 - 3 = 2.
            int pos = getAdapterPosition();
            Log.d("TAGTAG", "position 2 :" + pos);
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.iv_user_header:
                    case R.id.tv_user_name:
                        if (mode == 0) {
                            if (pos <= 3) {
                                listener.onItemClick(qaList.get(pos - 2).getUserInfo(), 1);
                            } else {
                                listener.onItemClick(qaList.get(pos - 3).getUserInfo(), 1);
                            }
                        } else if (mode == 1) {
                            listener.onItemClick(qaList.get(pos - 1).getUserInfo(), 1);
                        } else {
                            listener.onItemClick(qaList.get(pos - 2).getUserInfo(), 1);
                        }
                        break;
                    case R.id.tv_qa_content:
                        if (listener != null) {
                            if (mode == 0) {
                                if (pos <= 3) {
                                    listener.onItemClick(qaList.get(pos - 2), 0);
                                } else {
                                    listener.onItemClick(qaList.get(pos - 3), 0);
                                }
                            } else if (mode == 1) {
                                listener.onItemClick(qaList.get(pos - 1), 0);
                            } else if (mode == 2) {
                                listener.onItemClick(qaList.get(pos - 2), 0);
                            }

                        }
                        break;
                }
                // Runs after the switch for any clicked view that is a LinearLayout, which covers
                // the row root when its layout uses one. The two TextView ids handled above never
                // pass this check, so they do not fire twice.
                if (v instanceof LinearLayout) {
                    if (mode == 0) {
                        if (pos <= 3) {
                            listener.onItemClick(qaList.get(pos - 2), 0);
                        } else {
                            listener.onItemClick(qaList.get(pos - 3), 0);
                        }
                    } else if (mode == 1)
                        listener.onItemClick(qaList.get(pos - 1), 0);
                    else if (mode == 2)
                        listener.onItemClick(qaList.get(pos - 2), 0);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty name. Example: name "Li" and content "ok" give "Li: ok";
     * start is 0 because the string begins with the name, and end is 0 + 2 + 1 = 3, so the span
     * covers "Li:".
     */
    private SpannableStringBuilder buildLinkedText(AnswerInfo answerInfo, String content, String name) {
        SpannableStringBuilder spanStr = null;
        if (name != null && !name.isEmpty()) {
            String str = name + ": " + content;
            int start = str.indexOf(name);
            int end = start + name.length() + 1;
            spanStr = new SpannableStringBuilder(str);
            //添加click事件
            spanStr.setSpan(new AnswerClickSpan(answerInfo), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;

    }

    /**
     * 文字点击
     */
    private class AnswerClickSpan extends ClickableSpan {
        private AnswerInfo answerInfo;

        public AnswerClickSpan(AnswerInfo answerInfo) {
            this.answerInfo = answerInfo;
        }

        /**
         * Colors the answerer name with the pressed-tab color and drops the default link
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.tab_text_pressed_color)); // 设置文本颜色
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        /**
         * Code 8 sends the AnswerInfo captured when the span was built, not the row's Question.
         */
        @Override
        public void onClick(View widget) {
            if (AdQa.this.listener != null)
                AdQa.this.listener.onItemClick(answerInfo, 8);
        }
    }

    /**
     * 专家列表条目
     */
    class Item2VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_special_title)
        TextView tv_special_title;
        @Bind(R.id.tv_expert_more)
        TextView tv_expert_more;
        @Bind(R.id.hsv_qa_expert)
        HnbHorScrollView hsv_qa_expert;
        @Bind(R.id.ll_expert)
        LinearLayout ll_expert;

        public Item2VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each bind rebuilds the title, starts a fresh expert load through setupTitle and wires
         * the more link to code 9.
         */
        public void bindExperts(List<DataParser> dtUsers) {

            setupTitle();
            tv_expert_more.setOnClickListener(this);
        }

        private void setupTitle() {
            // Resets ll_expert to wrap its content in both directions, with 10 px of top and
            // bottom padding.
            ViewGroup.LayoutParams lp = ll_expert.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_expert.setLayoutParams(lp);
            ll_expert.setPadding(0, 10, 0, 10);

            String title = String.format(context.getString(R.string
                    .qa_expert_top_title), "");
            SpannableString spanString = new SpannableString(title);
            // Characters 5 to 7 of the formatted title are drawn as a dot image, and the color
            // span runs from 6 to the end, so the title must be at least 7 characters long or
            // setSpan throws.
            int start = 5;
            int end = 7;
            spanString.setSpan(new CenteredImageSpan(context, R.drawable
                    .dot_black), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.btn_sure_color)), start + 1, title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_special_title.setText(spanString);

            // A new ExpertAdapter is made on every bind, and the load callback is built from this
            // holder and that adapter.
            ExpertAdapter mExpertAdapter = new ExpertAdapter(context, listener);
            mExpertAdapter.loadExperts(new ExpertRefreshCallbackImpl(this, mExpertAdapter));
        }

        @Override
        public void onClick(View v) {
            // Code 9 with an empty string signals the more-experts link.
            if (listener != null)
                listener.onItemClick("", 9);
        }
    }

    /**
     * Holder for the single header row: the evaluate entry in mode 0 and the subject list in mode
     * 2.
     */
    class Item3VH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_evaluate)
        TextView tv_evaluate;
        @Bind(R.id.tv_prefix)
        TextView tv_prefix;
        @Bind(R.id.iv_left)
        ImageView iv_left;
        @Bind(R.id.arrow_right)
        TextView arrow_right;
        @Bind(R.id.rl_evaluate)
        RelativeLayout rl_evaluate;

        public Item3VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each subject is followed by three spaces, so {"a","b"} shows as "a   b   ". The evaluate
         * text and arrow are hidden, and the icon and colors switch to a subject style.
         */
        public void bindSubjects(String[] subjects) {
            StringBuffer buffer = new StringBuffer();
            for (String item : subjects) {
                buffer.append(item + "   ");
            }
            tv_prefix.setText(buffer.toString());
            tv_prefix.setTextSize(16);
            tv_evaluate.setVisibility(View.GONE);
            arrow_right.setVisibility(View.GONE);
            rl_evaluate.setBackgroundColor(Color.WHITE);
            iv_left.setImageResource(R.drawable.icon_tag_subject);
            tv_prefix.setTextColor(context.getResources().getColor(R.color.DimGray));
        }

        /**
         * Both ids are bound to this method, so the switch only filters to them. context must be
         * an Activity, or the cast that starts the evaluate screen throws.
         */
        @OnClick({R.id.tv_evaluate, R.id.rl_evaluate})
        public void toEvaluate(View v) {
            switch (v.getId()) {
                case R.id.tv_evaluate:
                case R.id.rl_evaluate:
                    // The click is recorded before the screen starts.
                    EventTracker.trackClick("108013");

                    UiUtils.startEvaluateActivity((Activity) context);
                    break;
            }
        }

    }

}
