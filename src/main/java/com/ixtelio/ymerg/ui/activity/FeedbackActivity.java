/*
 * Collects a feedback message, a phone number and an optional category, then posts them as JSON
 * and closes the screen on success. onCreate builds four fixed category tags in a three-column
 * grid. A tap on a tag clears every tag's click flag, marks the tapped one, stores its label in
 * type and makes the adapter redraw from the same typeArray list. A text watcher shows the message
 * length, and the commit button runs three input checks before save sends everything through
 * dealHttp.
 */
package com.ixtelio.ymerg.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.BaseActivity;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.bean.TagBean;
import com.ixtelio.ymerg.http.BaseHttpResponser;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {
    private ImageView ivBack;
    private RelativeLayout rlTitle, rlAdvice;
    private EditText etOpinion;
    private TextView tvWordsNum;
    private EditText etPhone;
    private TextView tvCommit;
    private RecyclerView advice_type_recycler;
    /**
     * The same list object is handed to MyListAdapter, so click flags changed here are already
     * visible to the adapter before setList is called.
     */
    private ArrayList<TagBean> typeArray;
    private MyListAdapter typeAdapter;
    //类别
    private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeArray=new ArrayList<>();
        TagBean bean = new TagBean();
        bean.setDictLabel("功能异常");
        TagBean bean2 = new TagBean();
        bean2.setDictLabel("体验问题");
        TagBean bean3 = new TagBean();
        bean3.setDictLabel("产品建议");
        TagBean bean4 = new TagBean();
        bean4.setDictLabel("其他问题");
        typeArray.add(bean);
        typeArray.add(bean2);
        typeArray.add(bean3);
        typeArray.add(bean4);

        advice_type_recycler = findViewById(R.id.advice_type_recycler);
        // Three columns with four tags gives two rows: three tags, then one tag alone.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3,GridLayoutManager.VERTICAL, false);
        advice_type_recycler.setLayoutManager(layoutManager);//创建布局管理
        typeAdapter = new MyListAdapter(this,typeArray);
        advice_type_recycler.setAdapter(typeAdapter);//设置Adapter
        advice_type_recycler.setItemAnimator(new DefaultItemAnimator());//设置动画
        advice_type_recycler.addItemDecoration(new SpaceItemDecoration(5,3));
        //设置分割线问题
        typeAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 2 sets type to the third label, clears all four flags,
                // then sets only index 2. setList with the same list forces every visible row to
                // rebind, so only that row turns yellow.
                type=typeArray.get(position).getDictLabel();
                for (TagBean item:typeArray) {
                    item.setClick(false);
                }
                typeArray.get(position).setClick(true);
                typeAdapter.setList(typeArray);
            }
        });
        rlAdvice = findViewById(R.id.rl_advice);
        etOpinion = findViewById(R.id.et_opinion);
        tvWordsNum = findViewById(R.id.tv_words_num);
        etPhone = findViewById(R.id.et_phone);
        tvCommit = findViewById(R.id.tv_commit);
        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the current character count of the message, so 12 characters show
                // "12/300"; the "/300" part is a fixed string.
                tvWordsNum.setText(s.length()+ "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty message, then empty phone, then the mobile-number
                // format. The first failure shows a toast and returns, so save runs only when all
                // three pass. A message made only of spaces has non-zero length and counts as
                // non-empty.
                if (StringUtils.isEmpty(etOpinion.getText().toString())){
                    ToastUtils.show("请输入意见");
                    return;
                }
                if (StringUtils.isEmpty(etPhone.getText().toString())){
                    ToastUtils.show("请输入联系方式");
                    return;
                }
                if (!RegexUtils.isMobileExact(etPhone.getText().toString())){
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                save();
            }
        });
    }
    //添加意见
    private void save(){
        // The keys are the field names the server receives. Values are read from the inputs at the
        // moment of the tap. deviceVesrion carries the integer SDK level, and fileId carries the
        // value stored under SPUtils' OAID getter.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("type",type);
        stringMap.put("contactInformation",etPhone.getText().toString());
        stringMap.put("feedbackContennt",etOpinion.getText().toString());
        stringMap.put("packageName", MyApplication.getContext().getPackageName());
        stringMap.put("agentId",Utils.getChannelName());
        stringMap.put("deviceId", DeviceUtils.getUniqueDeviceId());
        stringMap.put("deviceVesrion",DeviceUtils.getSDKVersionCode());
        stringMap.put("fileId",SPUtils.getInstance().getOaid());

        String s = GsonUtils.toJson(stringMap);
        // OkHttp encodes the JSON string as UTF-8, matching the declared charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8") , s);
        // On success the screen closes. onFail is empty, so on failure the screen stays open with
        // the typed text kept and no message shown.
        dealHttp(apiService.save(body), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }
            @Override
            public void onFail(String errorId) {

            }
        });
    }

    /**
     * Click callback used by both adapters; it passes the tapped item view and its layout position
     * in the list.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }
    /**
     * A non-static inner class, so initView can call the activity's getResources to pick tag
     * backgrounds.
     */
    private class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private OnItemClick onItemClickListener;
        private ArrayList<TagBean> mList;


        public MyListAdapter(Context mContext, ArrayList<TagBean> list) {
            this.mContext = mContext;
            mList=list;

        }
        public void setList(ArrayList<TagBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_feedback_type, parent, false);
            // The listener is copied into each holder when it is created. setOnItemClickListener
            // must therefore run before the RecyclerView creates holders; onCreate calls it right
            // after setAdapter, before the first layout pass.
            return new MyViewHolder(view, onItemClickListener);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only MyViewHolder instances are created here, and the check guards the cast.
            if (holder instanceof MyViewHolder) {
                    initView((MyViewHolder) holder, mList.get(position));
            }
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }


        private void setOnItemClickListener(OnItemClick onItemClickListener){
            this.onItemClickListener = onItemClickListener;

        }

        private void initView(MyViewHolder holder, TagBean bean) {
            // A null entry is skipped, leaving whatever look the recycled row had before.
            if (bean==null)return;

            // The background is reset to grey on every bind because holders are recycled. Without
            // this reset, a row that was once yellow would keep its highlight after another tag is
            // chosen.
            holder.list_item_bg.setBackground(getResources().getDrawable(R.drawable.shape_corner_grey));

            if (bean.isClick()){
                holder.list_item_bg.setBackground(getResources().getDrawable(R.drawable.shape_corner_yellow));
            }

            holder.list_item_text.setText(bean.getDictLabel());
        }

    }

    /**
     * Static nested holder; it gets its click listener through the constructor instead of reading
     * the adapter.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        private LinearLayout list_item_bg;
        private TextView list_item_text;


        public MyViewHolder(View itemView, OnItemClick itemClick) {
            super(itemView);
            onItemClick = itemClick;
            itemView.setOnClickListener(this);
            list_item_bg = itemView.findViewById(R.id.list_item_bg);//线性布局
            list_item_text = itemView.findViewById(R.id.list_item_text);//文字

        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // The layout position is used directly as an index into typeArray in the
                // activity's click handler.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }


    /**
     * Adapter over a plain string array that inflates the history-search item layout. It only sets
     * text and has no selection state.
     */
    private class FlexboxAdapter extends RecyclerView.Adapter<FlexboxAdapter.FlexboxAdapterHolder> {
        Context mContext;
        private String[] mStringArrayList;
        private OnItemClick onItemClickListener;

        public FlexboxAdapter(Context context,String[] list) {
            mContext = context;
            mStringArrayList=list;

        }

        public void setList(String[] list) {
            mStringArrayList = list;
            notifyDataSetChanged();
        }

        public class FlexboxAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private OnItemClick onItemClick;
            private final LinearLayout layoutBg;
            private final TextView tvText;

            /**
             * 自定义 ViewHolder
             *
             * @param itemView
             */
            public FlexboxAdapterHolder(View itemView, OnItemClick itemClick) {
                super(itemView);
                onItemClick = itemClick;
                itemView.setOnClickListener(this);
                tvText = itemView.findViewById(R.id.list_item_text);//文字
                 layoutBg = itemView.findViewById(R.id.list_item_bg);//线性布局


            }

            @Override
            public void onClick(View v) {
                // Unlike MyViewHolder there is no null check, so this adapter needs a listener set
                // before its holders are created.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }

        @NonNull
        @Override
        public FlexboxAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_history_search, parent, false);
            return new FlexboxAdapterHolder(view, onItemClickListener);
        }

        public void setOnItemClickListener(OnItemClick onItemClickListener){
            this.onItemClickListener = onItemClickListener;

        }

        @Override
        public void onBindViewHolder(@NonNull FlexboxAdapterHolder holder, final int position) {
            // Only the text is bound; layoutBg is found in the holder but not styled here.
            holder.tvText.setText(mStringArrayList[position]);


        }

        @Override
        public int getItemCount() {
            return mStringArrayList.length;
        }






    }
}
