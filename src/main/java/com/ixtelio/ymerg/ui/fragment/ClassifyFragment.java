/*
 * Shows three horizontal rows of filter tags (video, area, time) and a three-column grid of
 * movies, with a search bar and an about button above them. onCreateView builds the views, wires
 * the listeners, then asks HomePresenter for the tag groups and for the first page of movies. The
 * fields videoTag, areaTag, timeTag, name and page hold the current query: a tag click, a search
 * action or a cleared search box sets one of them, resets page to 1 and requests again, while
 * scrolling near the grid's end raises page and requests the next one. reload takes the tag data
 * and fills the rows, and getSearchMovie takes a page of movies and either replaces the grid
 * contents or appends to them, depending on page.
 */
package com.ixtelio.ymerg.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.BaseFragment;
import com.ixtelio.ymerg.bean.BannerBean;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.bean.MovieBean;
import com.ixtelio.ymerg.bean.MovieTypeBean;
import com.ixtelio.ymerg.bean.SelectTagBean;
import com.ixtelio.ymerg.bean.TagBean;
import com.ixtelio.ymerg.bean.VideoTagBean;
import com.ixtelio.ymerg.moduleHome.HomeInterface;
import com.ixtelio.ymerg.moduleHome.HomePresenter;
import com.ixtelio.ymerg.ui.activity.AboutUsActivity;
import com.ixtelio.ymerg.ui.activity.MovieInfoActivity;
import com.ixtelio.ymerg.view.MyTextView;
import com.ixtelio.ymerg.view.SearchBar;
import com.ixtelio.ymerg.view.SpaceItemDecoration;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class ClassifyFragment extends BaseFragment implements HomeInterface.HomeInterfaceView, View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Banner banner;
    private ImageView img_about;
    private CommonRecycleViewAdapter<EventBean> hAdapter, lAdapter;
    List<EventBean> list = new ArrayList<>();
    private HomePresenter presenter;
    private MyListAdapter video_tag_adapter, area_tag_adapter, time_tag_adapter;
    private RecyclerView video_tag_recycler, area_tag_recycler, time_tag_recycler, movie_recycler;
    /**
     * Each row's backing list starts empty and is replaced in reload; after that, index 0 is the
     * added "全部" entry with an empty dict value.
     */
    private ArrayList<TagBean> video_tag_list, area_tag_list, time_tag_list;
    /**
     * Holds the movies the grid shows; the click listener indexes it by adapter position, so it
     * must stay the same list the adapter holds.
     */
    private ArrayList<MovieBean> movieArrList;

    private MovieListAdapter listAdapter;
    private boolean isHomeGrid;
    private SearchBar searchBar;
    private ArrayList<SelectTagBean> selectTagBeans;
    /**
     * These four filters go with every movie request; an empty string is also the value the "全部"
     * entries carry.
     */
    private String videoTag = "";
    private String areaTag = "";
    private String timeTag = "";
    private String name = "";
    /**
     * Page size, sent to the presenter as a string.
     */
    private String limit = "20";
    /**
     * One-based page number, read by getSearchMovie to choose between replacing the list and
     * appending to it.
     */
    private int page = 1;

    public ClassifyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_classify, container, false);

        // Order matters: initView creates the presenter and the adapters that setListener
        // registers on and that getData and getMovieList use, so moving either call earlier would
        // hit null fields.
        initView(view);
        setListener();
        getData();
        getMovieList();
        return view;
    }

    private void getData() {
        // A single request names all three tag groups as a comma-separated key list.
        presenter.getVideoTag("time_tag,area_tag,video_tag");
    }

    private void getMovieList() {
        // Sends the current filter state and page, so callers update those fields first and then
        // call this.
        presenter.getFilmListByTags(videoTag, areaTag, timeTag, name, page, limit);
    }

    private void initView(View view) {
        // The presenter is given this fragment as its view.
        presenter = new HomePresenter(this);

        searchBar = view.findViewById(R.id.video_search);
        searchBar.setHint("庆余年");
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        img_about = view.findViewById(R.id.about);
        img_about.setOnClickListener(this);

        selectTagBeans = new ArrayList<>();

        video_tag_recycler = view.findViewById(R.id.video_tag_recycler);
        // Each tag row scrolls horizontally.
        video_tag_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        video_tag_list = new ArrayList<>();

        // The adapter starts on an empty list and is switched to the real one by reload.
        video_tag_adapter = new MyListAdapter(getContext(), video_tag_list);

        video_tag_recycler.setAdapter(video_tag_adapter);
        video_tag_recycler.setItemAnimator(new DefaultItemAnimator());

        area_tag_recycler = view.findViewById(R.id.area_tag_recycler);
        area_tag_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        area_tag_list = new ArrayList<>();

        area_tag_adapter = new MyListAdapter(getContext(), area_tag_list);

        area_tag_recycler.setAdapter(area_tag_adapter);
        area_tag_recycler.setItemAnimator(new DefaultItemAnimator());

        time_tag_recycler = view.findViewById(R.id.time_tag_recycler);
        time_tag_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        time_tag_list = new ArrayList<>();

        time_tag_adapter = new MyListAdapter(getContext(), time_tag_list);

        time_tag_recycler.setAdapter(time_tag_adapter);
        time_tag_recycler.setItemAnimator(new DefaultItemAnimator());

        movie_recycler = view.findViewById(R.id.movie_recycler);
        // A vertical grid of three columns; GridLayoutManager extends LinearLayoutManager, which
        // the scroll listener relies on when it casts.
        movie_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));

        movieArrList = new ArrayList<>();

        listAdapter = new MovieListAdapter(getContext(), movieArrList);

        movie_recycler.setAdapter(listAdapter);
        movie_recycler.setItemAnimator(new DefaultItemAnimator());
        movie_recycler.addItemDecoration(new SpaceItemDecoration(20, 3));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
        }
    }

    /**
     * Keeps a single selection per row: clears every flag in that row, marks the clicked entry,
     * stores its dict value as that row's filter, redraws the row and reloads from page 1. The
     * other rows keep their selections. For example, clicking position 0 in the area row sets
     * areaTag to "" and drops the area filter; pos must be a valid index, which the click
     * listeners ensure by ignoring negative positions.
     */
    private void setTagClick(String tag, int pos) {
        switch (tag) {
            case "video_tag":
                for (TagBean tagBean : video_tag_list) {
                    tagBean.setClick(false);
                }
                video_tag_list.get(pos).setClick(true);
                videoTag = video_tag_list.get(pos).getDictValue();
                // Passing the same list only triggers notifyDataSetChanged so the new highlight is
                // drawn.
                video_tag_adapter.setList(video_tag_list);
                page = 1;
                getMovieList();
                break;
            case "area_tag":
                for (TagBean tagBean : area_tag_list) {
                    tagBean.setClick(false);
                }
                area_tag_list.get(pos).setClick(true);
                areaTag = area_tag_list.get(pos).getDictValue();
                area_tag_adapter.setList(area_tag_list);
                page = 1;
                getMovieList();
                break;
            case "time_tag":
                for (TagBean tagBean : time_tag_list) {
                    tagBean.setClick(false);
                }
                time_tag_list.get(pos).setClick(true);
                timeTag = time_tag_list.get(pos).getDictValue();
                time_tag_adapter.setList(time_tag_list);
                page = 1;
                getMovieList();
                break;
        }

    }

    private void setListener() {
        // Only the keyboard's search action runs a query; other editor actions are ignored.
        searchBar.setOnEditorActionListener(new SearchBar.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key replaces the name filter and the result starts again from
                    // page 1.
                    name = searchBar.getRequestKey();
                    page = 1;
                    getMovieList();
                }
            }
        });
        searchBar.setOnEditTextDataChanged(new SearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextIsEmpty() {
                // Emptying the box drops the name filter and reloads at once, without waiting for
                // a search action.
                name = "";
                page = 1;
                getMovieList();
            }

            @Override
            public void onTextChanged() {

            }

        });
        video_tag_adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // getLayoutPosition gives a negative value (RecyclerView.NO_POSITION) when the
                // holder is not laid out, so such clicks are ignored.
                if (position < 0) return;
                setTagClick("video_tag", position);
            }

        });
        area_tag_adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) return;
                setTagClick("area_tag", position);
            }

        });
        time_tag_adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) return;
                setTagClick("time_tag", position);
            }

        });

        listAdapter.setOnItemClickListener(new OnItemClick() {

            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) return;
                // The chosen movie's fields are passed to MovieInfoActivity as extras under these
                // string keys.
                Intent info = new Intent(getActivity(), MovieInfoActivity.class);
                info.putExtra("placard", movieArrList.get(position).getPlacard());
                info.putExtra("name", movieArrList.get(position).getName());
                info.putExtra("videoTag", movieArrList.get(position).getVideoTag());
                info.putExtra("releaseTime", movieArrList.get(position).getReleaseTime());
                info.putExtra("leadActor", movieArrList.get(position).getLeadActor());
                info.putExtra("briefIntroduction", movieArrList.get(position).getBriefIntroduction());

                startActivity(info);
            }
        });


        movie_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the most recent scroll step moved down; onScrollStateChanged reads
            // it when scrolling stops.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because the grid's GridLayoutManager is a LinearLayoutManager
                // subclass.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    // The next page is requested only when scrolling has stopped, the last visible
                    // item is within the last two, and the final movement was downward. Example:
                    // with 20 movies loaded, a last visible index of 18 or 19 qualifies, because
                    // 18 >= 20 - 2.
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem >= totalItemCount - 2 && isSlidingToLast) {
                        //加载更多功能的代码
                        page++;
                        // Runs with the raised page, so getSearchMovie appends the result instead
                        // of replacing the list.
                        getMovieList();

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved down; zero or negative counts as not
                // moving down.
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Receives String events on the main thread; only the value "refresh" is tested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String event) {
        if (event.equals("refresh")) {

        }
    }

    /**
     * Rebuilds each row as a new "全部" entry with an empty value followed by the server's tags,
     * clears every click flag and selects index 0. Example: five area tags from the server give an
     * area row of six, with position 0 meaning no area filter. Each group list from data must be
     * non-null, because the loops iterate it directly.
     */
    @Override
    public void reload(VideoTagBean data) {
        List<TagBean> videoTagList = data.getVideoTag();
        List<TagBean> areaTagList = data.getAreaTag();
        List<TagBean> timeTagList = data.getTimeTag();

        ArrayList<TagBean> afterAddVideoTagList = new ArrayList<>();
        TagBean tagBean = new TagBean();
        tagBean.setDictLabel("全部");
        tagBean.setDictValue("");
        afterAddVideoTagList.add(tagBean);
        for (TagBean i : videoTagList) {
            afterAddVideoTagList.add(i);
        }
        for (TagBean i : afterAddVideoTagList) {
            i.setClick(false);
        }
        // Index 0 always exists here because the "全部" entry was added first.
        afterAddVideoTagList.get(0).setClick(true);

        // each row gets its own "all" item so selections do not affect the other rows
        ArrayList<TagBean> afterAddAreaTagList = new ArrayList<>();
        TagBean areaAllBean = new TagBean();
        areaAllBean.setDictLabel("全部");
        areaAllBean.setDictValue("");
        afterAddAreaTagList.add(areaAllBean);
        for (TagBean i : areaTagList) {
            afterAddAreaTagList.add(i);
        }
        for (TagBean i : afterAddAreaTagList) {
            i.setClick(false);
        }
        afterAddAreaTagList.get(0).setClick(true);

        ArrayList<TagBean> afterAddTimeTagList = new ArrayList<>();
        TagBean timeAllBean = new TagBean();
        timeAllBean.setDictLabel("全部");
        timeAllBean.setDictValue("");
        afterAddTimeTagList.add(timeAllBean);
        for (TagBean i : timeTagList) {
            afterAddTimeTagList.add(i);
        }
        for (TagBean i : afterAddTimeTagList) {
            i.setClick(false);
        }
        afterAddTimeTagList.get(0).setClick(true);

        // The fields are reassigned along with the adapters because setTagClick indexes the fields
        // by the adapter's click position, so both must refer to the same list.
        this.video_tag_list = afterAddVideoTagList;
        video_tag_adapter.setList(afterAddVideoTagList);

        this.area_tag_list = afterAddAreaTagList;
        area_tag_adapter.setList(afterAddAreaTagList);

        this.time_tag_list = afterAddTimeTagList;
        time_tag_adapter.setList(afterAddTimeTagList);
    }

    @Override
    public void getSearchMovie(ArrayList<MovieBean> data) {
        if (page == 1) {
            // After this, the grid shows the list object passed in, and later pages append into
            // that same object.
            movieArrList = data;
            listAdapter.setList(movieArrList);
        }
        if (page > 1) {
            for (MovieBean i: data){
                movieArrList.add(i);
            }
            listAdapter.setList(movieArrList);
        }
    }

    @Override
    public void getMovie(MovieTypeBean data) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shared by both list adapters to report a click with the holder's layout position.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * Draws one row of tags, highlighting entries whose click flag is set; the fragment owns the
     * list and changes the flags, then calls setList to redraw.
     */
    private class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<TagBean> mList;
        private OnItemClick onItemClickListener;

        public MyListAdapter(Context mContext, ArrayList<TagBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        /**
         * Swaps the backing list and redraws every item; there are no fine-grained change
         * notifications.
         */
        public void setList(ArrayList<TagBean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_tag, parent, false);
            // The listener is captured when the holder is created, so setOnItemClickListener must
            // run before the first holders exist; holders made earlier keep a null listener and
            // ignore clicks.
            return new MyViewHolder(view, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                initView((MyViewHolder) holder, this.mList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        private void initView(MyViewHolder holder, TagBean dataBean) {
            if (dataBean == null) {
                return;
            }
            holder.video_tag_txt.setText(dataBean.getDictLabel());
            // Holders are recycled, so the background is cleared first; without this, a reused
            // view could keep the highlight of an unselected tag.
            holder.video_tag_txt.setBackground(null);
            if (dataBean.isClick()) {
                // getResources comes from the enclosing fragment, so binding needs the fragment to
                // be attached.
                holder.video_tag_txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_yellow));
            }
        }
    }

    /**
     * A tag item whose whole view is clickable and forwards its current layout position to the
     * listener it was given.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        private MyTextView video_tag_txt;

        public MyViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            video_tag_txt = itemView.findViewById(R.id.video_tag_txt);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // The position is read at click time, not at bind time, so it follows moves within
                // the list.
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Draws each movie as a poster and a name in the grid; like the tag adapter, it is redrawn as
     * a whole through setList.
     */
    private class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<MovieBean> mList;
        private OnItemClick onItemClickListener;

        public MovieListAdapter(Context mContext, ArrayList<MovieBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        public void setList(ArrayList<MovieBean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_movie, parent, false);
            return new MovieViewHolder(view, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MovieViewHolder) {
                initView((MovieViewHolder) holder, this.mList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        private void initView(MovieViewHolder holder, MovieBean dataBean) {
            if (dataBean == null) {
                return;
            }
            // One image serves as placeholder while loading, on load error and as fallback when
            // the poster address is null.
            Glide.with(mContext)
                    .load(dataBean.getPlacard())
                    .error(R.mipmap.img_no_img)
                    .placeholder(R.mipmap.img_no_img)
                    .fallback(R.mipmap.img_no_img)
                    .into(holder.movie_img);
            holder.movie_name.setText(dataBean.getName());
        }
    }

    /**
     * A movie cell that forwards its layout position on click and keeps references to its poster
     * and name views.
     */
    private static class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        private ImageView movie_img;
        private MyTextView movie_name;

        public MovieViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            movie_img = itemView.findViewById(R.id.movie_img);
            movie_name = itemView.findViewById(R.id.movie_name);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Adapts a BannerBean list for the Banner widget, showing each item as a full-size ImageView
     * filled by Glide from the item's placard.
     */
    public class BannerViewAdapter extends BannerAdapter<BannerBean, BannerViewAdapter.BannerViewHodler> {
        private Fragment fragment;

        public BannerViewAdapter(List<BannerBean> mDatas, Fragment fragment) {
            super(mDatas);
            this.fragment = fragment;
        }

        @Override
        public BannerViewHodler onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            //宽高设置为match_parent
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER shows the image at its own size, centered, without scaling it to the view.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return new BannerViewHodler(imageView);
        }

        @Override
        public void onBindView(BannerViewHodler holder, BannerBean data, int position, int size) {
            // As an inner class, this uses the enclosing fragment's activity for Glide, so binding
            // needs the fragment to be attached.
            Glide.with(getActivity())
                    .load(data.getPlacard())
                    .into(holder.imageView);
        }

        /**
         * Holds the single ImageView that onCreateHolder builds for each banner page.
         */
        public class BannerViewHodler extends RecyclerView.ViewHolder {

            ImageView imageView;

            public BannerViewHodler(@NonNull ImageView itemView) {
                super(itemView);
                this.imageView = itemView;
            }
        }

    }
}
