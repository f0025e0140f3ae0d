/*
 * Lists account records grouped under time labels in an ExpandableListView, for the type code
 * passed in by FundsDetailsActivity or later picked in a filter dialog. init parses the type
 * extra. loadData and shareSuccess each post the username, type and token as JSON to the
 * recordDetails endpoint. On a status "0" reply they rebuild the group labels and the
 * group-to-records map from the parsed Res_RecordDetails, install a new adapter and expand every
 * group. Group clicks are consumed, so the groups stay expanded. Both request paths share the
 * parent, map and adapter fields, start each request from new parent and map objects, and install
 * a new adapter on success.
 */
package com.bm.qianba.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyExpandableListViewAdapter;
import com.bm.qianba.bean.req.Req_MyDiscountList;
import com.bm.qianba.bean.res.Res_RecordDetails;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.OpenShaixuanDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资金明细
 */
public class FundsDetailsTwoActivity extends BaseActivity implements View.OnClickListener,OpenShaixuanDialog.Share{

    private String newType;
    /**
     * Numeric type code used by loadData; shareSuccess sends its own argument and leaves this
     * field unchanged.
     */
    private int ntype;
    private TextView tv;
    private AlertDialog builder;
    private OpenShaixuanDialog openShaixuanDialog;

    /**
     * 可展开列表控件
     */
    private ExpandableListView expandlist;
   /**
    * Rebuilt on each successful response; it receives parent as the group labels and map as the
    * children of each group index.
    */
   private  MyExpandableListViewAdapter myExpandableListViewAdapter ;
   /**
    * Group labels: one time string for each entry of dataFirst whose datas list is non-empty, in
    * response order.
    */
   List<String>  parent;
   List<String>  ci;
   List<Res_RecordDetails.MyRecordItem> childItems;
   /**
    * Maps a group index to that group's records. Its keys run from 0 to parent.size()-1 in the
    * same order as parent.
    */
   Map<Integer ,List<Res_RecordDetails.MyRecordItem>> map;

    private String useName;
    private String token;

    /**
     * Scratch copies of the current record's fields, overwritten for every record while childItems
     * is being built.
     */
    private String MINGCHENG;
    private String TYPE;
    private String MONEY;
    private String CHECKTIME;

    private String url;
    Map<String,String> params;
    Gson gson;
    Res_RecordDetails.MyRecordItem m1;
    private static int aaa;

    @Override
    protected void init() {
          token = SharedPreferenceUtil.getSharedPreString(FundsDetailsTwoActivity.this,"tokenf");
          newType = getIntent().getStringExtra("type");

          // Integer.parseInt throws NumberFormatException if the extra is missing or not a number,
          // so every caller must pass a numeric string; for example, "3" gives ntype 3.
          ntype= Integer.parseInt(newType);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_funds_details_two);
        expandlist = (ExpandableListView)findViewById(R.id.expandlist);
    }

    @Override
    protected void loadData() {
        // The username is read here, but token comes from init, so init must have run before this
        // request is built.
        useName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");

        // New collections for this request, so the response fills empty lists instead of adding to
        // an earlier result.
        parent = new ArrayList<String>();
        ci = new ArrayList<String>();
        map = new HashMap<Integer ,List<Res_RecordDetails.MyRecordItem> >();
        url = MyApplication.SERVER_URL + "recordDetails";
        // Req_MyDiscountList serves as the request body. Gson turns it into the JSON sent as the
        // single "str" form field.
        Req_MyDiscountList bankInfo = new Req_MyDiscountList(useName,ntype, token);
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_RecordDetails bean = new Gson().fromJson(string, Res_RecordDetails.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_RecordDetails o = (Res_RecordDetails) response;

               // Only status "0" builds the list; any other status leaves the screen as it was and
               // shows no message.
               if(o.getStatus().equals("0")){

                   // First pass: it collects the group labels and skips entries with an empty
                   // datas list, so periods with no records get no header.
                   for(int i=0;i<o.getDataFirst().size();i++){
                       if(o.getDataFirst().get(i).getDatas().size()>0){

                           parent.add(o.getDataFirst( ).get(i).getTime());
                           parent.toArray();
                       }
                   }
                    // Map keys are positions in parent, which holds only the non-empty entries.
                    // For entries of sizes 2, 0 and 1, parent is [t0, t2] and the map keys are
                    // {0, 1}.
                    for(int j=0;j<o.getDataFirst().size();j++){
                        // A new list is made for each entry but is stored only when the entry has
                        // records, so empty entries use up no map key.
                        childItems = new ArrayList<Res_RecordDetails.MyRecordItem>();
                        if( o.getDataFirst( ).get(j).getDatas().size()!=0){
                          map.put(map.size(),childItems);
                      for(int a=0;a<o.getDataFirst( ).get(j).getDatas().size();a++){

                          CHECKTIME=o.getDataFirst( ).get(j).getDatas().get(a).getCHECKTIME();
                          MONEY=o.getDataFirst( ).get(j).getDatas().get(a).getMONEY();
                          TYPE=o.getDataFirst( ).get(j).getDatas().get(a).getTYPE();
                          MINGCHENG=o.getDataFirst( ).get(j).getDatas().get(a).getMINGCHENG();

                          m1=new Res_RecordDetails.MyRecordItem(CHECKTIME,MONEY,TYPE,MINGCHENG);
                          childItems.add(m1);
                          childItems.toArray();
                          // The list was put in the map before this loop, so it holds all records
                          // of entry j.
                      }
                        }
                    }

                    // The adapter is created only after both passes, so parent and map are
                    // complete when it first reads them.
                    myExpandableListViewAdapter = new MyExpandableListViewAdapter(mContext, parent , map);
                    expandlist.setAdapter(myExpandableListViewAdapter);

                    // Every group is expanded at once. Because onGroupClick consumes clicks, the
                    // user cannot collapse them.
                    for (int b = 0; b < parent.size(); b++) {
                        expandlist.expandGroup(b);
                    }


                   // An empty dataFirst still installs an adapter with no groups, which clears any
                   // earlier list, and then shows the toast. A non-empty dataFirst whose entries
                   // all have empty datas shows no groups and no toast.
                   if(o.getDataFirst().size()==0){

                       ToastUtil.showShort("暂无记录");

                   }
               }
            }
        });

    }

    @Override
    protected void setEvent() {
        setTitle("资金明细");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));

        // Inside onGroupClick, parent is the ExpandableListView argument, which hides the parent
        // field. Consuming the click keeps each group in the expanded state set after loading.
        expandlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//return 为true不能展开二级
            }

        });
        // Opens the filter dialog and registers this activity as its Share, whose shareSuccess
        // method runs the filtered request.
        setRightButton("筛选", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openShaixuanDialog = new OpenShaixuanDialog(FundsDetailsTwoActivity.this, 0 , 0);
                openShaixuanDialog.setShare(FundsDetailsTwoActivity.this);
                openShaixuanDialog.onOpen();

            }
        });
    }

    /**
     * Required by View.OnClickListener. No view in this class registers it; the filter button uses
     * its own anonymous listener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Repeats the loadData request with the given type instead of ntype. parent and map are
     * replaced before sending, but the old adapter stays on screen until a successful reply
     * installs a new one. For example, choosing type 2 while viewing type 3 keeps the type 3
     * records visible until the type 2 reply arrives.
     */
    @Override
    public void shareSuccess(int type) {

        useName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");

        parent = new ArrayList<String>();
        ci = new ArrayList<String>();
        map = new HashMap<Integer ,List<Res_RecordDetails.MyRecordItem> >();
        url = MyApplication.SERVER_URL + "recordDetails";
        Req_MyDiscountList bankInfo = new Req_MyDiscountList(useName,type, token);
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_RecordDetails bean = new Gson().fromJson(string, Res_RecordDetails.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_RecordDetails o = (Res_RecordDetails) response;

                // Same parsing rules as in loadData: status "0" only, and map keys follow
                // positions in parent.
                if(o.getStatus().equals("0")){

                    for(int i=0;i<o.getDataFirst().size();i++){
                        if(o.getDataFirst().get(i).getDatas().size()>0){

                            parent.add(o.getDataFirst( ).get(i).getTime());
                            parent.toArray();
                        }
                    }
                    for(int j=0;j<o.getDataFirst().size();j++){
                        childItems = new ArrayList<Res_RecordDetails.MyRecordItem>();
                        if( o.getDataFirst( ).get(j).getDatas().size()!=0){
                            map.put(map.size(),childItems);
                            for(int a=0;a<o.getDataFirst( ).get(j).getDatas().size();a++){

                                CHECKTIME=o.getDataFirst( ).get(j).getDatas().get(a).getCHECKTIME();
                                MONEY=o.getDataFirst( ).get(j).getDatas().get(a).getMONEY();
                                TYPE=o.getDataFirst( ).get(j).getDatas().get(a).getTYPE();
                                MINGCHENG=o.getDataFirst( ).get(j).getDatas().get(a).getMINGCHENG();

                                m1=new Res_RecordDetails.MyRecordItem(CHECKTIME,MONEY,TYPE,MINGCHENG);
                                childItems.add(m1);
                                childItems.toArray();
                            }
                        }
                    }

                    // The new result replaces the old groups because the adapter itself is
                    // replaced with one built on the new collections.
                    myExpandableListViewAdapter = new MyExpandableListViewAdapter(mContext, parent , map);
                    expandlist.setAdapter(myExpandableListViewAdapter);

                    for (int b = 0; b < parent.size(); b++) {
                        expandlist.expandGroup(b);
                    }


                    if(o.getDataFirst().size()==0){

                        ToastUtil.showShort("暂无记录");

                    }
                }
            }
        });

    }
}
