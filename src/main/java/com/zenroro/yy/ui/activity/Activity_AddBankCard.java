/*
 * Screen for entering or editing a bank card: holder name, a bank chosen from a picker, and an
 * account number. The first tap on the bank field fetches the bank list (reply type 20031), fills
 * options1Items and shows the picker; picking sets both the bank name and that bank's image.
 * Tapping next validates the three fields and sends an add-card request, whose reply (type 20008)
 * re-enables the button, opens the home screen when the screen was entered from login and home is
 * not already open, then closes. Every open overload starts the screen only for an online user and
 * sends others to registration.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.bank.Entity_Bank;
import com.zenroro.yy.model.bank.Entity_BankCard;
import com.zenroro.yy.request.card.Request_AddBankCard;
import com.zenroro.yy.request.card.Request_GetSelectConfigtion;
import com.bradatec.AFiyFrame.utils.viewUtil.BankCardTextWatcher;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_AddBankCard extends BaseLMActivity implements OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.cet_Name)
    public ClearEditText cet_Name;
    @ViewInject(R.id.tv_Bank)
    public TextView tv_Bank;
    @ViewInject(R.id.cet_BankAccount)
    public ClearEditText cet_BankAccount;
    @ViewInject(R.id.tvNext)
    public TextView tvNext;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    /**
     * True only when the screen was started through the open overload taking a boolean with true;
     * it decides whether a home screen is opened after a successful add.
     */
    public boolean formLogin;
    public Entity_BankCard entityBankCard;
    /**
     * Filled from the 20031 reply; the picker callback reads it by index, so it must stay in the
     * same order as options1Items.
     */
    public List<Entity_Bank> bankList;
    /**
     * Bank names shown in the picker, kept index-aligned with bankList so one picker index selects
     * from both lists.
     */
    public ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Image of the chosen bank, taken from the card being edited or from the picked bank entry,
     * and sent with the add-card request; it stays null if neither happened.
     */
    public String img;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None,this);
        // Defaults to false when the extra is absent, which is the case for every open overload
        // except the boolean one.
        formLogin = getIntent().getBooleanExtra("formLogin",false);
        // Only the card-editing overload of open sets this extra; when present, the form is
        // prefilled and the card's image is kept, so resubmitting without picking a bank sends the
        // old image.
        if(getIntent().hasExtra("entityBankCard")){
            entityBankCard= (Entity_BankCard) getIntent().getSerializableExtra("entityBankCard");
            if(entityBankCard!= null){
                cet_Name.setText(entityBankCard.getBankUserName());
                tv_Bank.setText(entityBankCard.getOpenBank());
               cet_BankAccount.setText(entityBankCard.getBankAccount());
                img=entityBankCard.getImg();
            }
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        BankCardTextWatcher.bind(cet_BankAccount);
    }

    @ClickEvent({R.id.tvNext,R.id.tv_Bank})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvNext: {
               CheckContent();
            }break;
            case R.id.tv_Bank:{
                // The bank list is fetched only while no names are cached; later taps reuse
                // options1Items and show the picker straight away.
                if(options1Items!=null&&options1Items.size()>0){
                    ShowPickerView();
                }else{
                    // The loading dialog is closed again in onResponseOk or onResponseError.
                    showAndDismissLoadDialog(true);
                    SendRequest(new Request_GetSelectConfigtion());
                }

            }break;
        }
    }

    private void CheckContent() {
        String allName= cet_Name.getText().toString().trim();
        if(TextUtils.isEmpty(allName)){
            Toa(getString(R.string.allname_isempty));
            return;
        }
        String bank=tv_Bank.getText().toString().trim();
        if(TextUtils.isEmpty(bank)){
            Toa(getString(R.string.bank_isempty));
            return;
        }
        if (TextUtils.isEmpty(cet_BankAccount.getText().toString().trim())) {
            Toa(getString(R.string.bankaccount_isempty));
            return;
        }

        // Spaces are removed before matching, so "1234 5678 90" is checked as 1234567890.
        String bankNumber = cet_BankAccount.getText().toString().replace(" ", "").trim();
        // Accepts 10 to 16 digits only: 1234567890 passes, while a 9-digit or 17-digit number, or
        // one containing a dash, fails.
        String reg = "\\d{10,16}"; //正则表达式
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(bankNumber);
        if (!m.matches()) {
            Toa(getString(R.string.bankaccount_iserror));
            return;
        }
        // Disabled to block repeat submits while the request is pending; a 20008 reply, a failed
        // reply and a network error each enable it again.
        tvNext.setEnabled(false);
        showAndDismissLoadDialog(true);
        // Sends the bank name as shown in tv_Bank, not an id, together with the current img.
        SendRequest(new Request_AddBankCard(bankNumber,allName,true,bank,img));
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onResponseOk(BaseHttpResponse e) {
        super.onResponseOk(e);
        showAndDismissLoadDialog(false);
        Response_Comm response=new Response_Comm(e);
        if(response.succeed()){
            switch (e.getRequestTypeId()){
                // Handled as a successful card add: the button is enabled again, a toast is shown,
                // and the screen always finishes.
                case 20008:{
                    tvNext.setEnabled(true);
                    Toa("Tambahkan kartu bank berhasil");
                    if(formLogin){
                        // Home is opened only when it is not already in the activity stack, so
                        // finishing returns to an existing home screen instead of stacking a
                        // second one.
                        if(!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)){
                            Activity_Home.open(this);
                        }
                    }
                    finish();
                }break;
                case 20031:{
                    bankList=response.getDataToList(Entity_Bank[].class);
                    if(bankList!=null&&bankList.size()>0){
                        for (int i = 0; i < bankList.size(); i++) {
                            // Inserting at index i keeps name i aligned with bankList entry i,
                            // which the picker callback relies on.
                            options1Items.add(i,bankList.get(i).getName());
                        }
                        // An empty or null list shows no picker, and since options1Items stays
                        // empty, the next tap requests the list again.
                        ShowPickerView();
                    }

                }break;
            }
        }else{
            // Covers any failed reply, including a failed bank-list reply, and re-enables next so
            // the user can retry.
            Toa(response.getErrMsg());
            tvNext.setEnabled(true);
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse e) {
        super.onResponseError(e);
        showAndDismissLoadDialog(false);
        Toa(e.getErrorMsg());
        tvNext.setEnabled(true);
    }

    private void  ShowPickerView(){
        // options1 is the picked row; it indexes options1Items for the name and bankList for the
        // image, which works because both were filled in the same order.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            tv_Bank.setText(options1Items.get(options1));
            img=bankList.get(options1).getImg();
        });
        builder.setTitleText("");
        builder.setDividerColor(Color.BLACK);
        builder.setTextColorCenter(Color.BLACK);
        builder.setCancelColor(Color.RED);
        builder.setContentTextSize(15);
        builder.setCancelText("membatalkan");
        builder.setSubmitText("menentukan");
        OptionsPickerView pvCustomOptions = builder.build();
        pvCustomOptions.setPicker(options1Items);
        // The picker is shown only when there is at least one name, so an empty list opens
        // nothing.
        if(options1Items!=null&&options1Items.size()>0){
            pvCustomOptions.show();
        }
    }
    /**
     * Does nothing for a null context; the Breathe transition is applied only when the context is
     * an Activity.
     */
    public static void open(Context context){
        if(context==null) return;
        if(UserComm.IsOnLine()){
            Intent intent=new Intent(context,Activity_AddBankCard.class);
            if(context instanceof  Activity){
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }else{
            Activity_Register.open(context);
        }
    }
    /**
     * Same as the plain overload, but also passes formLogin, which DataInit reads to decide
     * whether to open home after a successful add.
     */
    public static void open(Context context,boolean formLogin){
        if(context==null) return;
        if(UserComm.IsOnLine()){
            Intent intent=new Intent(context,Activity_AddBankCard.class);
            if(context instanceof  Activity){
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("formLogin",formLogin);
            context.startActivity(intent);
        }else{
            Activity_Register.open(context);
        }
    }
    /**
     * Passes the card as a serializable extra that DataInit uses to prefill the form for editing.
     */
    public static void open(Context context,Entity_BankCard bankCard){
        if(context==null) return;
        if(UserComm.IsOnLine()){
            Intent intent=new Intent(context,Activity_AddBankCard.class);
            if(context instanceof  Activity){
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entityBankCard",bankCard);
            context.startActivity(intent);
        }else{
            Activity_Register.open(context);
        }
    }
}
