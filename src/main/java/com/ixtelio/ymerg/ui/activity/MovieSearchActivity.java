/*
 * Runs a movie search screen. A keyword comes from the search bar's search key, the search button
 * or a tapped history chip. It is saved to the "search_history" preferences as a comma-terminated
 * string and sent to HomePresenter.getFilmListByTags together with the page and page size. Results
 * come back through getSearchMovie, which either replaces the result list (page 1) or appends to
 * it. Scrolling near the end increments page and repeats the request for the same keyword. The
 * fields name and page are the shared state behind both fresh searches and paged loads, and
 * tapping a result opens MovieInfoActivity with that movie's fields as extras.
 */
package com.ixtelio.ymerg.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.bean.MovieBean;
import com.ixtelio.ymerg.bean.MovieTypeBean;
import com.ixtelio.ymerg.bean.TagBean;
import com.ixtelio.ymerg.bean.VideoTagBean;
import com.ixtelio.ymerg.moduleHome.HomeInterface;
import com.ixtelio.ymerg.moduleHome.HomePresenter;
import com.ixtelio.ymerg.receiver.utils.ListDataSave;
import com.ixtelio.ymerg.view.SearchBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view: of the callbacks, only getSearchMovie, finishActivity and
 * getContext do anything; the rest are empty.
 */
public class MovieSearchActivity extends AppCompatActivity implements HomeInterface.HomeInterfaceView, View.OnClickListener {


    private TextView search_btn;
    private ImageView iv_back;
    private ImageView img_delete;
    private RelativeLayout topLayout;
    private SearchBar video_search;

    private ConstraintLayout history_layout;
    private RecyclerView history_search_recycler;
    private FlexboxAdapter flexboxAdapter;
    /**
     * Stays null here and is only passed to the history adapter's constructor; real entries reach
     * the adapter later through getHistory and setList.
     */
    private String[] arrayHisSearch = null;


    private ConstraintLayout search_result_layout;
    private RecyclerView history_result_recycler;
    /**
     * Holds the rows of the result list, and click handling reads from it. getSearchMovie swaps in
     * the presenter's list on page 1, so this field and the adapter's list point to the same
     * object afterwards.
     */
    private ArrayList<MovieBean> movieArray;
    private MyListAdapter movieAdapter;


    private Dialog mDialog;
    private View mDialogContentView;

    private HomePresenter presenter;

    /**
     * The last searched keyword. Paged loads resend it, so it must hold the keyword of the results
     * on screen.
     */
    private String name = "";
    /**
     * Page size, passed as a string on every request.
     */
    private String limit = "20";
    /**
     * The page that the next response belongs to. Each new search resets it to 1, and the scroll
     * listener increments it before asking for more.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);

        initView();
        getHistory();
        setListener();
    }

    private void initView() {
        // The dialog is built once and reused; showConfirmDialog fills it from mDialogContentView
        // each time it is shown.
        mDialog = new Dialog(this, R.style.custom_dialog); // 初始化Dialog
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm, null);
        // The presenter gets this activity as its view, so search responses arrive in
        // getSearchMovie.
        presenter = new HomePresenter(this);

        topLayout = findViewById(R.id.rl_title);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        img_delete = findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        video_search = findViewById(R.id.video_search);
        video_search.setHint("庆余年"); //默认显示的提示词
        video_search.setLayoutStyle(R.drawable.shape_search_bar_style); //修改输入框的样式
        video_search.setOnEditorActionListener(new SearchBar.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionID, KeyEvent event) {
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {//点击了键盘的搜索按钮
                    // A keyboard search starts from page 1 and records the keyword in history
                    // before requesting, the same order as the search button.
                    name = video_search.getRequestKey();
                    page = 1;
                    save(name);
                    // Every search in this class uses this call shape: three empty leading
                    // arguments, then keyword, page and page size.
                    presenter.getFilmListByTags("","","",name,page,limit);

                }
            }
        });
        video_search.setOnEditTextDataChanged(new SearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
            }

            @Override
            public void onTextIsEmpty() {
                // Clearing the input forgets the keyword and page, and getHistory hides the result
                // list, leaving the history chips visible if any exist.
                name = "";
                page = 1;
                getHistory();
            }
        });
        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        history_layout = findViewById(R.id.history_layout);
        search_result_layout = findViewById(R.id.search_result_layout);
        history_search_recycler = findViewById(R.id.history_search_recycler);
        // Lays the history chips out in rows that wrap, so keywords of different lengths pack side
        // by side.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //flexDirection属性
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        history_search_recycler.setLayoutManager(flexboxLayoutManager);

        flexboxAdapter = new FlexboxAdapter(this, arrayHisSearch);
        history_search_recycler.setAdapter(flexboxAdapter);

        history_result_recycler = findViewById(R.id.history_result_recycler);
        history_result_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        movieArray = new ArrayList<>();
        // The adapter gets the same list object as movieArray, so later appends to movieArray show
        // up once setList notifies.
        movieAdapter = new MyListAdapter(this, movieArray);
        history_result_recycler.setAdapter(movieAdapter);
        history_result_recycler.setItemAnimator(new DefaultItemAnimator());

    }

    private void setListener() {
        flexboxAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Rereads the stored history instead of the adapter's array. Both come from
                // getHistoryList, so the tapped position indexes the same entry.
                name = getHistoryList()[position];
                page = 1;
                // Puts the chosen keyword into the box. Unlike a typed search, this path does not
                // call save again.
                video_search.setText(name);
                presenter.getFilmListByTags("","","",name,page,limit);
            }
        });
        movieAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped movie's display fields one by one as extras, keyed by field
                // name, for MovieInfoActivity.
                Intent intent = new Intent(MovieSearchActivity.this, MovieInfoActivity.class);
                intent.putExtra("placard", movieArray.get(position).getPlacard());
                intent.putExtra("name", movieArray.get(position).getName());
                intent.putExtra("videoTag", movieArray.get(position).getVideoTag());
                intent.putExtra("releaseTime", movieArray.get(position).getReleaseTime());
                intent.putExtra("leadActor", movieArray.get(position).getLeadActor());
                intent.putExtra("briefIntroduction", movieArray.get(position).getBriefIntroduction());
                startActivity(intent);
            }
        });

        history_result_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the most recent scroll step moved toward the end of the list. Only
            // then does coming to rest near the bottom load another page.
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取最后一个可见的itemPosition
                int lastItemPosition = manager.findLastVisibleItemPosition();
                int itemCount = manager.getItemCount();


                // 判断是否滑动到了最后两个item，并且是向上滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastItemPosition) >= (itemCount - 2) && isSlidingToLast) {
                    // 加载更多

                    page++;
                    // Nothing here checks for an earlier request still in flight; page has already
                    // been incremented when this is sent.
                    presenter.getFilmListByTags("","","",name,page,limit);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward later items.
                if (dy > 0) {
                    // 大于0表示，正在向上滑动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向下滑动
                    isSlidingToLast = false;
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_btn:
                // Same sequence as the keyboard search: take the key, save it, reset page to 1,
                // then request.
                name = video_search.getRequestKey();
                save(name);
                page = 1;

                presenter.getFilmListByTags("","","",name,page,limit );

                break;
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.img_delete:
                // The confirm button clears the stored history, redraws the history area, which
                // ends up hidden once it is empty, and closes the dialog.
                showConfirmDialog("确定删除历史搜索吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanHistory();
                        getHistory();
                        mDialog.dismiss();

                    }
                });
                break;
            default:

                break;
        }

    }

    private void getHistory(){
        // Both panels start hidden. With no stored history, neither panel is shown again here.
        history_layout.setVisibility(View.GONE);
        search_result_layout.setVisibility(View.GONE);
        // The empty check matters because splitting an empty stored string yields a one-element
        // array holding "", not an empty array.
        if (getHistoryList() == null || getHistoryList().length < 1 || getHistoryList()[0].equals("") ){
            return;
        }
        history_layout.setVisibility(View.VISIBLE);
        flexboxAdapter.setList(getHistoryList());
    }

    /**
     * 显示删除历史搜索记录弹窗
     */
    private void showConfirmDialog(String text, View.OnClickListener listener) {
        //设置标题
        TextView title = mDialogContentView.findViewById(R.id.title);
        title.setText(text);

        //确定
        TextView positiveButton = mDialogContentView.findViewById(R.id.positiveButton);
        // The caller's listener handles confirmation, and this listener is also responsible for
        // dismissing the dialog.
        positiveButton.setOnClickListener(listener);

        //取消
        TextView negativeButton = mDialogContentView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mDialogContentView);
        // Touches outside do not close the dialog, but the back key still does because it stays
        // cancelable.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Sizes the dialog to 85% of screen width, for example 918 px on a 1080 px wide screen.
        lp.width = (int) (d.widthPixels * 0.85); // 宽度 85%
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
        // Sets the animation style after show(), on the window that is now showing.
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }


    @Override
    public void reload(VideoTagBean reload) {

    }

    @Override
    public void getMovie(MovieTypeBean movie) {

    }

    @Override
    public void finishActivity() {
        // Backs the back button: finishing this screen returns to the previous one.
        finish();
    }


    @Override
    public void showToast(String message) {

    }

    @Override
    public void getSearchMovie(ArrayList<MovieBean> searchMovie) {
        // Any response switches from history to results, even an empty one.
        history_layout.setVisibility(View.GONE);
        search_result_layout.setVisibility(View.VISIBLE);
        if (page == 1){
            // On page 1 the presenter's list itself becomes movieArray, so the next page's rows
            // are appended into that object.
            movieArray = searchMovie;
            movieAdapter.setList(movieArray);
        }
        // Page 2 and later append to what is already shown. With the page size of 20, the second
        // response is added after the first 20 rows.
        if (page > 1){

            for (MovieBean movie : searchMovie){
                movieArray.add(movie);
            }
            movieAdapter.setList(movieArray);
        }

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }


    /**
     * Click callback shared by both adapters. The position passed is the holder's layout position,
     * used as an index into the list behind that adapter.
     */
    public interface OnItemClick {

        void onItemClick(View view, int position);

    }

    /**
     * 历史搜索布局
     */
    private class FlexboxAdapter extends RecyclerView.Adapter<FlexboxAdapter.FlexboxAdapterHolder> {

        Context mContext;
        private String[] mStringArrayList;


        public FlexboxAdapter(Context context,
                              String[] mStringArrayList) {
            this.mContext = context;
            this.mStringArrayList = mStringArrayList;
        }

        /**
         * Replaces the array by reference and redraws every chip.
         */
        public void setList(String[] sringArrayList) {
            this.mStringArrayList = sringArrayList;
            notifyDataSetChanged();
        }

        @Override
        public FlexboxAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_history_search, viewGroup, false);
            // The holder keeps the listener that is current when it is created, so the listener
            // has to be set before chips are first laid out. onCreate does this through
            // setListener, ahead of any layout pass.
            return new FlexboxAdapterHolder(view, onItemClickListener);
        }

        private OnItemClick onItemClickListener;

        public void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(FlexboxAdapterHolder holder, final int position) {
            holder.tvText.setText(mStringArrayList[position]);
        }

        @Override
        public int getItemCount() {
            // The chip count is the array length, so it follows whatever getHistoryList last
            // returned.
            return mStringArrayList.length;
        }

        public class FlexboxAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView tvText;
            private final LinearLayout layoutBg;

            private OnItemClick onItemClick;

            public FlexboxAdapterHolder(View itemView, OnItemClick onItemClick) {
                super(itemView);
                this.onItemClick = onItemClick;
                itemView.setOnClickListener(this);
                tvText = itemView.findViewById(R.id.list_item_text);
                layoutBg = itemView.findViewById(R.id.list_item_bg);
            }

            @Override
            public void onClick(View view) {
                // Calls the listener without a null check, relying on setListener having run
                // first.
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }

    }

    /**
     * 历史搜索结果展示界面
     */
    private class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<MovieBean> mList;
        private MovieSearchActivity.OnItemClick onItemClickListener;

        public MyListAdapter(Context context, ArrayList<MovieBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        public void setList(ArrayList<MovieBean> list) {
            // Takes the caller's list by reference; getSearchMovie passes movieArray, so both stay
            // the same object.
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_movie_search, parent, false);
            // As with the chips, the click listener is captured when the holder is created.
            MyViewHolder holder = new MyViewHolder(view, onItemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                initView((MyViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void setOnItemClickListener(MovieSearchActivity.OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        private void initView(MyViewHolder holder, MovieBean movie) {
            // Null rows are skipped and keep whatever the recycled holder showed before.
            if (movie == null) {
                return;
            }
            //网络图片加载框架
            //初始化glide请求这张图片的request对象(fallback，图片地址为空请求失败都显示此图片)
            RequestBuilder builder = Glide.with(this.mContext)
                    .load(movie.getPlacard())
                    .error(R.mipmap.img_no_img)
                    .placeholder(R.mipmap.img_no_img)
                    .fallback(R.mipmap.img_no_img);
            //加载图片
            builder.into(holder.movie_img);
            // Plain text fields are copied as given. The tag line below is built from the stored
            // tag dictionary instead.
            holder.movie_name.setText(movie.getName());
            holder.movie_time.setText(movie.getReleaseTime());
            holder.movie_actor.setText(movie.getLeadActor());
            // videoTag holds comma-separated codes. Each code is matched against the dictionary's
            // dictValue and replaced by its dictLabel.
            List<String> tags = Arrays.asList(movie.getVideoTag().split(","));
            // The tag dictionary is read again from ListDataSave on every bind. Each stored entry
            // goes through JSON and back to become a TagBean.
            ListDataSave sp= new ListDataSave(MovieSearchActivity.this, "video_tag_list");
            List<TagBean> list=new ArrayList<>();
            List<Object> objectList = sp.getDataList("videoTagList");
            for (Object obj : objectList){
                TagBean tag = JSON.parseObject(JSON.toJSONString(obj), TagBean.class);
                list.add(tag);
            }
            String videoTag = "";
            // Labels follow the order of the codes in videoTag. For example "1,3" with dictionary
            // entries 1→A and 3→C gives "A，C", and codes with no matching entry are dropped.
            for (int i = 0; i < tags.size(); i++){
                for (TagBean tag: list){
                    if (tag.getDictValue().equals(tags.get(i))){
                        // The separator goes before every label but the first one shown.
                        if (videoTag.isEmpty()){
                            videoTag += tag.getDictLabel();
                        } else {
                            videoTag += "，" + tag.getDictLabel();
                        }

                    }
                }

            }
            // If no code matches, the tag line is set to an empty string.
            holder.movie_tag.setText(videoTag);
        }
    }

    /**
     * Static holder for result rows. It looks up the five views once and forwards clicks only when
     * a listener was supplied.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView movie_img;
        private TextView movie_name;
        private TextView movie_time;
        private TextView movie_tag;
        private TextView movie_actor;

        private MovieSearchActivity.OnItemClick onItemClick;
        public MyViewHolder(View itemView, MovieSearchActivity.OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            movie_img = itemView.findViewById(R.id.movie_img);
            movie_name = itemView.findViewById(R.id.movie_name);
            movie_time = itemView.findViewById(R.id.movie_time);
            movie_tag = itemView.findViewById(R.id.movie_tag);
            movie_actor = itemView.findViewById(R.id.movie_actor);
        }

        @Override
        public void onClick(View v) {
            // Unlike the chip holder, this one tolerates a missing listener and then ignores the
            // click.
            if(onItemClick!=null){
                onItemClick.onItemClick(v,getLayoutPosition());
            }
        }

    }

    /**SharedPreferences
     * 保存搜索关键字
     * @param key
     */
    public void save(String key) {
        // History is stored as one string under "history" in a private preferences file named
        // "search_history".
        SharedPreferences sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
        String longhistory = sp.getString("history", "");
        // Each key is stored with a comma after it: saving "a" then "b" gives "a,b,". A key is not
        // appended again when it already is one of the stored entries.
        StringBuilder longhistorybuilder = new StringBuilder(longhistory).append(key + ",");
        // The leading comma lets the first stored entry match too. With "a,b," stored, saving "a"
        // tests ",a,b," for ",a," and writes nothing.
        if (!("," + longhistory).contains("," + key + ",")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("history", longhistorybuilder.toString());
            // commit() writes synchronously, so a getHistoryList call made right after sees the
            // new entry.
            editor.commit();
        }

    }

    /**
     * 获取搜索存取数据，string数组
     * @return
     */

    public String[] getHistoryList() {
        SharedPreferences sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
        String longhistory = sp.getString("history", "");
        // split drops trailing empty strings, so "a,b," gives two entries. An empty stored string
        // gives a single "".
        String[] hisArrays = longhistory.split(",");
        // Only the last 50 entries are returned. New keys are appended at the end, so with 60
        // stored these are the 50 newest, oldest first.
        if (hisArrays.length > 50) {
            //重新定义一个50的数组
            String[] limitedArrays = new String[50];
            //将hisArrays数组的元素复制到新数组当中
            System.arraycopy(hisArrays, hisArrays.length - 50, limitedArrays, 0, 50);
            hisArrays = limitedArrays;
        }
        return hisArrays;
    }


    public void cleanHistory() {
        SharedPreferences sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear() removes every key in the "search_history" file, not just "history".
        editor.clear().commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将ArrayList objList转换为 List<T>
     * @param objList
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> objToList(Object objList, Class<T> clazz) {
        // 创建一个输出列表，已经确定类型，这里的类型就是clazz指定的类型
        List<T> outputList = new ArrayList<>();
        // 判断传入的objList是否是一个ArrayList
        if (objList instanceof ArrayList<?>) {
            // Each element goes through clazz.cast, which throws ClassCastException on an element
            // of another type. Any input that is not an ArrayList returns null rather than an
            // empty list.
            for (Object obj : (List<?>) objList) {
                // 使用clazz.cast方法将obj强制转换为clazz类型
                outputList.add(clazz.cast(obj));
            }
            return outputList;
        }
        return null;
    }
}
