/*
 * Wires PersonalActivity to its inflated layout. inject looks up each view id in the source
 * through the finder, casts it to the type of the matching field and stores it. For nineteen of
 * those views it also attaches a listener that forwards the clicked View to target.onClick, which
 * picks the action by view id. reset later sets the same forty-one fields back to null. inject
 * needs the layout in place already, which is why the activity calls ButterKnife.inject right
 * after setContentView; reset only clears fields and leaves the listeners attached to the views.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.view.CircleImageView;

/**
 * 个人信息页面注入框架
 *
 */
public class PersonalActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id stops injection with an error built from
     * the description string passed in, such as "field 'ivMine1'"; fields assigned before that
     * point keep their views. Each cast fails with ClassCastException when the layout holds a
     * different widget class than the field declares.
     */
    public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source) {
        // One local is reused for every lookup. Each listener below captures target and receives
        // the clicked view as p0, so reassigning view afterwards does not change what an earlier
        // listener forwards.
        View view;
        view = finder.findRequiredView(source, R.id.iv_mine1, "field 'ivMine1'");
        target.ivMine1 = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.iv_image1, "field 'ivImage1'");
        target.ivImage1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_enter_login, "field 'llEnterLogin'");
        target.llEnterLogin = (LinearLayout) view;
        // The description names both the field and onClick because this view is bound and also
        // made clickable; the same pairing repeats for every view that gets a listener below.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = (CircleImageView) view;
        // The listener forwards the clicked view itself, so target.onClick can switch on its id;
        // the activity's own @OnClick list names the same nineteen ids that get listeners here.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // Passing p0 through unchanged is what lets one onClick method serve every
                        // clickable view in this method.
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = (TextView) view;
        // view5 is stored without a cast because the field is declared as plain View, so any
        // widget class under that id is accepted.
        view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
        target.view5 = view;
        view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
        target.llMoney = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ll_compainrecord, "field 'llCompainrecord' and method 'onClick'");
        target.llCompainrecord = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ream_txt, "field 'reamTxt' and method 'onClick'");
        target.reamTxt = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ll_publish, "field 'llPublish' and method 'onClick'");
        target.llPublish = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onClick'");
        target.llAll = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
        target.llAbout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        // The id is id_iv_setting but the field is llSetting and is cast to ImageView, so the
        // layout must hold an ImageView under that id; the activity's onClick matches on
        // R.id.id_iv_setting, not on the field name.
        view = finder.findRequiredView(source, R.id.id_iv_setting, "field 'llSetting' and method 'onClick'");
        target.llSetting = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onClick'");
        target.llVersion = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        // rl_person gets a listener here, but the activity's onClick switch has no case for
        // R.id.rl_person, so a click reaches onClick and does nothing; the same holds for ll_all
        // above.
        view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onClick'");
        target.rlPerson = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        // activity_quit is the logout button whose click clears the cached login data in onClick.
        // onCreate hides it when no user is logged in, but the listener is attached either way.
        view = finder.findRequiredView(source, R.id.activity_quit, "field 'activityQuit' and method 'onClick'");
        target.activityQuit = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.blur_behind_view, "field 'blurBehindView'");
        target.blurBehindView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (ImageView) view;
        // The id message_un feeds the field messageNum, the unread-message badge that
        // getMessageNum shows or hides.
        view = finder.findRequiredView(source, R.id.message_un, "field 'messageNum'");
        target.messageNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.my_message_layout, "field 'myMessageLayout' and method 'onClick'");
        target.myMessageLayout = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.id_layout_home, "field 'homeLayout' and method 'onClick'");
        target.homeLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.id_layout_method, "field 'methodLayout' and method 'onClick'");
        target.methodLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.id_layout_author, "field 'author' and method 'onClick'");
        target.author = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        // personal is bound without a listener, unlike the other id_layout_ tab containers around
        // it, so taps on it never reach onClick.
        view = finder.findRequiredView(source, R.id.id_layout_personal, "field 'personal'");
        target.personal = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.id_layout_user, "field 'userLayout' and method 'onClick'");
        target.userLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.identification, "field 'identification' and method 'onClick'");
        target.identification = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.textView9, "field 'textView9'");
        target.textView9 = (TextView) view;
        view = finder.findRequiredView(source, R.id.mall_layout, "field 'mallLayout' and method 'onClick'");
        target.mallLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }

                }
        );
        view = finder.findRequiredView(source, R.id.ll_quit, "field 'llQuit'");
        target.llQuit = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.id_iv_home, "field 'idIvHome'");
        target.idIvHome = (ImageView) view;
        view = finder.findRequiredView(source, R.id.id_tv_home, "field 'idTvHome'");
        target.idTvHome = (TextView) view;
        view = finder.findRequiredView(source, R.id.id_iv_method, "field 'idIvMethod'");
        target.idIvMethod = (ImageView) view;
        // llButton1 is cast to TextView despite its ll prefix, so the layout must hold a TextView
        // or subclass under ll_button1.
        view = finder.findRequiredView(source, R.id.ll_button1, "field 'llButton1'");
        target.llButton1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.id_iv_author, "field 'idIvAuthor'");
        target.idIvAuthor = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fabu, "field 'fabu'");
        target.fabu = (TextView) view;
        view = finder.findRequiredView(source, R.id.id_iv_personal, "field 'idIvPersonal'");
        target.idIvPersonal = (ImageView) view;
        view = finder.findRequiredView(source, R.id.zhongxin, "field 'zhongxin'");
        target.zhongxin = (TextView) view;
        view = finder.findRequiredView(source, R.id.id_iv_user, "field 'idIvUser'");
        target.idIvUser = (ImageView) view;
        view = finder.findRequiredView(source, R.id.zhidao, "field 'zhidao'");
        target.zhidao = (TextView) view;
        // qrCodeLayout is bound to code_layout; its click makes onClick open MyCodeActivity when
        // logged in, else the login dialog.
        view = finder.findRequiredView(source, R.id.code_layout, "field 'qrCodeLayout' and method 'onClick'");
        target.qrCodeLayout = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field inject assigned, so the activity stops holding references to the views;
     * any access to these fields before another inject call gets null. Listeners set by inject
     * stay on the views.
     */
    public static void reset(PersonalActivity target) {
        target.ivMine1 = null;
        target.ivImage1 = null;
        target.llEnterLogin = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvLocation = null;
        target.view5 = null;
        target.llMoney = null;
        target.llCompainrecord = null;
        target.reamTxt = null;
        target.llPublish = null;
        target.llAll = null;
        target.llAbout = null;
        target.llSetting = null;
        target.llVersion = null;
        target.rlPerson = null;
        target.activityQuit = null;
        target.blurBehindView = null;
        target.ivImage = null;
        target.messageNum = null;
        target.myMessageLayout = null;
        target.homeLayout = null;

        target.methodLayout = null;

        target.author = null;

        target.personal = null;
        target.userLayout = null;

        target.identification = null;
        target.textView9 = null;
        target.mallLayout = null;
        target.llQuit = null;
        target.idIvHome = null;
        target.idTvHome = null;
        target.idIvMethod = null;
        target.llButton1 = null;
        target.idIvAuthor = null;
        target.fabu = null;
        target.idIvPersonal = null;
        target.zhongxin = null;
        target.idIvUser = null;
        target.zhidao = null;
        target.qrCodeLayout = null;
    }

}
