/*
 * Builds a search results page of stacked sections, one each for SearchBuyerBean,
 * SearchHospitalBean, SearchDoctorBean and ProjectBean results, each row holding a nested
 * RecyclerView with its own child adapter. Callers push each section's full list through
 * setShowData to setShowData4. On bind, setpart1 to setpart4 copy at most the first two entries
 * into a per-section preview list, append a blank bean of type 3, and give that list to a freshly
 * created child adapter. When a section has no results, its ll_id view is hidden instead. All
 * nested lists share one RecycledViewPool supplied by the caller.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchListBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow2;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseMultiItemQuickAdapter<SearchListBean, BaseViewHolder> implements IAdapter{

    /**
     * Full buyer results as set by setShowData. data2 is built from it on each bind as a preview
     * of at most two entries plus the type-3 marker.
     */
    private ArrayList<SearchBuyerBean> data;
    private ArrayList<SearchBuyerBean> data2;
    /**
     * For hospitals the pairing is reversed: data4 holds the full list and data3 the preview built
     * from it.
     */
    private ArrayList<SearchHospitalBean> data3;
    private ArrayList<SearchHospitalBean> data4;
    /**
     * data5 holds the full doctor list and data6 its preview.
     */
    private ArrayList<SearchDoctorBean> data5;
    private ArrayList<SearchDoctorBean> data6;
    /**
     * cheap holds the full ProjectBean list and cheap2 its preview.
     */
    private ArrayList<ProjectBean> cheap;
    private ArrayList<ProjectBean> cheap2;
    private Context context;
    private IDeleteShow iDeleteShow;
    /**
     * One pool is shared by all four nested RecyclerViews, so child view holders can be reused
     * across sections instead of each list inflating its own.
     */
    private RecyclerView.RecycledViewPool pool;
    private SeachClickEvent event;
    private IAdapter iAdapter;
    private IDeleteShow2 iDeleteShow2;

    public SearchListAdapter(Context context, IAdapter iAdapter, List<SearchListBean> data, RecyclerView.RecycledViewPool pool,SeachClickEvent event,IDeleteShow iDeleteShow,IDeleteShow2 iDeleteShow2) {
        super(data);
        this.data=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        data4=new ArrayList<>();
        data5=new ArrayList<>();
        data6=new ArrayList<>();
        cheap = new ArrayList<>();
        cheap2 = new ArrayList<>();
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;
        this.pool = pool;
        this.iDeleteShow = iDeleteShow;
        this.iDeleteShow2 = iDeleteShow2;
        // convert dispatches on these same four constants; an item with any other type is left
        // unbound.
        addItemType(SearchListBean.CONTENT1, R.layout.activity_search_list_item1);
        addItemType(SearchListBean.CONTENT2, R.layout.activity_search_list_item2);
        addItemType(SearchListBean.CONTENT3, R.layout.activity_search_list_item3);
        addItemType(SearchListBean.CONTENT4, R.layout.activity_search_list_item4);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchListBean item) {
        switch (item.getItemType()) {
            case SearchListBean.CONTENT1:{
                setpart1(holder, item, holder.getAdapterPosition());
                break;
            }
            case SearchListBean.CONTENT2:{
                setpart2(holder, item, holder.getAdapterPosition());
                break;
            }
            case SearchListBean.CONTENT3:{
                setpart3(holder, item, holder.getAdapterPosition());
                break;
            }
            case SearchListBean.CONTENT4:{
                setpart4(holder, item, holder.getAdapterPosition());
                break;
            }

        }

    }

    private void setpart1(BaseViewHolder holder, SearchListBean banner, int position) {
        RecyclerView rv_id= (RecyclerView) holder.getView(R.id.rv_id);
        // The preview list is reused across binds, so it is emptied first; without this each
        // rebind would append another two entries and another marker.
        if(data2!=null&&data2.size()>0)
            data2.clear();
        if(data!=null&&data.size()>0){
            // Worked example: five buyer results give a preview of entries 0 and 1 plus the
            // marker, three rows. One result gives that result plus the marker, two rows. No
            // results, or a list set to null, leaves the preview empty.
            if(data.size()>=2){
                for(int i=0;i<2;i++){
                    data2.add(data.get(i));
                }
            }else{
                data2.addAll(data);
            }
            SearchBuyerBean buyerBean=new SearchBuyerBean();
            // The blank bean carries only type 3, the value that SearchHospitalAdapter and
            // SearchShowAdapter register for their tappable footer. It is added only when there is
            // at least one real result.
            buyerBean.setType(3);
            data2.add(buyerBean);
        }
        // The marker is added only together with real results, so an empty preview means no
        // results, and in that case the whole section is hidden.
        if (data2!=null&&data2.size()>0) {
            rv_id.setRecycledViewPool(pool);
            //设置布局管理器
            rv_id.setLayoutManager(new LinearLayoutManager(context));
            holder.getView(R.id.ll_id).setVisibility(View.VISIBLE);
            // A new child adapter is created on every bind over the same data2 list. This adapter
            // is passed as its IAdapter, and the callbacks below have empty bodies.
            SearchShowAdapter2 adapter=new SearchShowAdapter2(context, this, data2, event,iDeleteShow,true);
            rv_id.setAdapter(adapter);
            // Child-view clicks go to the iAdapter given to the constructor, not to this adapter.
            // tv_user sends the bean, and tv_user2 sends the bean plus its position within the
            // preview list, not within the full results.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_user:
                            SearchBuyerBean buyerBean= (SearchBuyerBean) adapter.getData().get(position);
                            iAdapter.onItemClickListener(buyerBean);
                            break;
                        case R.id.tv_user2:
                            SearchBuyerBean buyerBean2= (SearchBuyerBean) adapter.getData().get(position);
                            iAdapter.onItemCheckClickListener(buyerBean2, position);
                            break;
                    }
                }
            });
        }else{
            holder.getView(R.id.ll_id).setVisibility(View.GONE);
        }
    }


    private void setpart2(BaseViewHolder holder, SearchListBean banner, int position) {
        RecyclerView rv_id2= (RecyclerView) holder.getView(R.id.rv_id2);
        if(data3!=null&&data3.size()>0)
            data3.clear();
        // This is the same preview rule as setpart1, reading the full list from data4 and writing
        // the preview to data3.
        if(data4!=null&&data4.size()>0){
            if(data4.size()>=2){
                for(int i=0;i<2;i++){
                    data3.add(data4.get(i));
                }
            }else{
                data3.addAll(data4);
            }
            SearchHospitalBean hospitalBean=new SearchHospitalBean();
            hospitalBean.setType(3);
            data3.add(hospitalBean);
        }
        if (data3!=null&&data3.size()>0) {
            rv_id2.setRecycledViewPool(pool);
            //设置布局管理器
            rv_id2.setLayoutManager(new LinearLayoutManager(context));
            holder.getView(R.id.ll_id).setVisibility(View.VISIBLE);
            // SearchHospitalAdapter draws the marker as its type-3 footer, which reports a tap
            // through event with the value 2.
            SearchHospitalAdapter adapter=new SearchHospitalAdapter(context, this, data3, event);
            rv_id2.setAdapter(adapter);
        }else{
            holder.getView(R.id.ll_id).setVisibility(View.GONE);
        }
    }


    private void setpart3(BaseViewHolder holder, SearchListBean banner, int position) {
        RecyclerView rv_id3= (RecyclerView) holder.getView(R.id.rv_id3);
        if(data6!=null&&data6.size()>0)
            data6.clear();
        if(data5!=null&&data5.size()>0){
            if(data5.size()>=2){
                for(int i=0;i<2;i++){
                    data6.add(data5.get(i));
                }
            }else{
                data6.addAll(data5);
            }
            SearchDoctorBean doctorBean=new SearchDoctorBean();
            doctorBean.setType(3);
            data6.add(doctorBean);
        }
        if (data6!=null&&data6.size()>0) {
            rv_id3.setRecycledViewPool(pool);
            //设置布局管理器
            rv_id3.setLayoutManager(new LinearLayoutManager(context));
            holder.getView(R.id.ll_id).setVisibility(View.VISIBLE);
            // No child-click forwarding is attached here, unlike setpart1.
            rv_id3.setAdapter(new SearchDoctorAdapter2(context, this, data6, event));
        }else{
            holder.getView(R.id.ll_id).setVisibility(View.GONE);
        }
    }


    private void setpart4(BaseViewHolder holder, SearchListBean banner, int position) {
        RecyclerView rv_id4= (RecyclerView) holder.getView(R.id.rv_id4);
        if(cheap2!=null&&cheap2.size()>0)
            cheap2.clear();
        if(cheap!=null&&cheap.size()>0){
            if(cheap.size()>=2){
                for(int i=0;i<2;i++){
                    cheap2.add(cheap.get(i));
                }
            }else{
                cheap2.addAll(cheap);
            }

            ProjectBean case_bean2=new ProjectBean();
            // ProjectBean sets its marker through setItem_type rather than setType, but uses the
            // same value 3.
            case_bean2.setItem_type(3);
            cheap2.add(case_bean2);
        }
        if (cheap2!=null&&cheap2.size()>0) {
            rv_id4.setRecycledViewPool(pool);
            //设置布局管理器
            rv_id4.setLayoutManager(new LinearLayoutManager(context));
            holder.getView(R.id.ll_id).setVisibility(View.VISIBLE);
            // This child is given iDeleteShow2 rather than the SeachClickEvent listener the other
            // sections use.
            YmLianjiaListAdapter2 adapter=new YmLianjiaListAdapter2(context, this,cheap2,iDeleteShow2);
            rv_id4.setAdapter(adapter);
        }else{
            holder.getView(R.id.ll_id).setVisibility(View.GONE);
        }
    }


    /**
     * This setter stores the caller's list itself, not a copy, and rebinds only item 0. The buyer
     * section must therefore be the first outer item for the change to show.
     */
    public void setShowData(ArrayList<SearchBuyerBean> data){
        this.data=data;
        notifyItemChanged(0);
    }
    /**
     * Hospital results go into data4 and refresh item 1.
     */
    public void setShowData2(ArrayList<SearchHospitalBean> data){
        this.data4=data;
        notifyItemChanged(1);
    }
    /**
     * Doctor results go into data5 and refresh item 2.
     */
    public void setShowData3(ArrayList<SearchDoctorBean> data){
        this.data5=data;
        notifyItemChanged(2);
    }
    /**
     * Unlike the other setters, this one rebinds every item, so all four previews are rebuilt and
     * all four child adapters are created again.
     */
    public void setShowData4(ArrayList<ProjectBean> data){
        this.cheap=data;
        notifyDataSetChanged();
    }

    /**
     * Child adapters receive this adapter as their IAdapter, and these three callbacks do nothing,
     * so child calls routed through this reference stop here.
     */
    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder holder) {

    }
}
