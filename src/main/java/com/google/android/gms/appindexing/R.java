package com.google.android.gms.appindexing;

/**
 * R.drawable 包含图片 如:<br/>
 * common_full_open_on_phone<br/>
 * common_google_signin_btn_icon_dark<br/>
 * common_google_signin_btn_icon_dark_disabled<br/>
 * common_google_signin_btn_icon_dark_focused<br/>
 * common_google_signin_btn_icon_dark_normal<br/>
 * common_google_signin_btn_icon_dark_pressed<br/>
 * common_google_signin_btn_icon_light<br/>
 * common_google_signin_btn_icon_light_disabled<br/>
 * common_google_signin_btn_icon_light_focused<br/>
 * common_google_signin_btn_icon_light_normal<br/>
 * common_google_signin_btn_icon_light_pressed<br/>
 * common_google_signin_btn_text_dark<br/>
 * common_google_signin_btn_text_dark_disabled<br/>
 * common_google_signin_btn_text_dark_focused<br/>
 * common_google_signin_btn_text_dark_normal<br/>
 * common_google_signin_btn_text_dark_pressed<br/>
 * common_google_signin_btn_text_light<br/>
 * common_google_signin_btn_text_light_disabled<br/>
 * common_google_signin_btn_text_light_focused<br/>
 * common_google_signin_btn_text_light_normal<br/>
 * common_google_signin_btn_text_light_pressed<br/>
 * common_ic_googleplayservices<br/>
 * common_plus_signin_btn_icon_dark<br/>
 * common_plus_signin_btn_icon_dark_disabled<br/>
 * common_plus_signin_btn_icon_dark_focused<br/>
 * common_plus_signin_btn_icon_dark_normal<br/>
 * common_plus_signin_btn_icon_dark_pressed<br/>
 * common_plus_signin_btn_icon_light<br/>
 * common_plus_signin_btn_icon_light_disabled<br/>
 * common_plus_signin_btn_icon_light_focused<br/>
 * common_plus_signin_btn_icon_light_normal<br/>
 * common_plus_signin_btn_icon_light_pressed<br/>
 * common_plus_signin_btn_text_dark<br/>
 * common_plus_signin_btn_text_dark_disabled<br/>
 * common_plus_signin_btn_text_dark_focused<br/>
 * common_plus_signin_btn_text_dark_normal<br/>
 * common_plus_signin_btn_text_dark_pressed<br/>
 * common_plus_signin_btn_text_light<br/>
 * common_plus_signin_btn_text_light_disabled<br/>
 * common_plus_signin_btn_text_light_focused<br/>
 * common_plus_signin_btn_text_light_normal<br/>
 * common_plus_signin_btn_text_light_pressed<br/>
 *
 * R.id 都是一些与标签id相关的常量字段<br/>
 * R.string 包含一些与字符串有关的常量字段<br/>
 * R.styleable<br/>
  <pre>
    <nav>
      <term>R.styleable.LoadingImageView</term>
      <def>包含资源id所引用的索引值</def>
    </nav>

    <nav>
      <term>R.styleable.SignInButton</term>
      <def>包含资源id所引用的索引值</def>
    </nav>
  </pre>
 * R.integer
 * 包含一个资源引用的整数值
 */

public final class R
{

  public final static class attr
  {
    public final static int buttonSize = 2130772411;
    public final static int circleCrop = 2130772332;
    public final static int colorScheme = 2130772412;
    public final static int imageAspectRatio = 2130772331;
    public final static int imageAspectRatioAdjust = 2130772330;
    public final static int scopeUris = 2130772413;
  }


  public final static class drawable
  {
    public final static int common_full_open_on_phone = 2130837619;
    public final static int common_google_signin_btn_icon_dark = 2130837620;
    public final static int common_google_signin_btn_icon_dark_disabled = 2130837621;
    public final static int common_google_signin_btn_icon_dark_focused = 2130837622;
    public final static int common_google_signin_btn_icon_dark_normal = 2130837623;
    public final static int common_google_signin_btn_icon_dark_pressed = 2130837624;
    public final static int common_google_signin_btn_icon_light = 2130837625;
    public final static int common_google_signin_btn_icon_light_disabled = 2130837626;
    public final static int common_google_signin_btn_icon_light_focused = 2130837627;
    public final static int common_google_signin_btn_icon_light_normal = 2130837628;
    public final static int common_google_signin_btn_icon_light_pressed = 2130837629;
    public final static int common_google_signin_btn_text_dark = 2130837630;
    public final static int common_google_signin_btn_text_dark_disabled = 2130837631;
    public final static int common_google_signin_btn_text_dark_focused = 2130837632;
    public final static int common_google_signin_btn_text_dark_normal = 2130837633;
    public final static int common_google_signin_btn_text_dark_pressed = 2130837634;
    public final static int common_google_signin_btn_text_light = 2130837635;
    public final static int common_google_signin_btn_text_light_disabled = 2130837636;
    public final static int common_google_signin_btn_text_light_focused = 2130837637;
    public final static int common_google_signin_btn_text_light_normal = 2130837638;
    public final static int common_google_signin_btn_text_light_pressed = 2130837639;
    public final static int common_ic_googleplayservices = 2130837640;
    public final static int common_plus_signin_btn_icon_dark = 2130837641;
    public final static int common_plus_signin_btn_icon_dark_disabled = 2130837642;
    public final static int common_plus_signin_btn_icon_dark_focused = 2130837643;
    public final static int common_plus_signin_btn_icon_dark_normal = 2130837644;
    public final static int common_plus_signin_btn_icon_dark_pressed = 2130837645;
    public final static int common_plus_signin_btn_icon_light = 2130837646;
    public final static int common_plus_signin_btn_icon_light_disabled = 2130837647;
    public final static int common_plus_signin_btn_icon_light_focused = 2130837648;
    public final static int common_plus_signin_btn_icon_light_normal = 2130837649;
    public final static int common_plus_signin_btn_icon_light_pressed = 2130837650;
    public final static int common_plus_signin_btn_text_dark = 2130837651;
    public final static int common_plus_signin_btn_text_dark_disabled = 2130837652;
    public final static int common_plus_signin_btn_text_dark_focused = 2130837653;
    public final static int common_plus_signin_btn_text_dark_normal = 2130837654;
    public final static int common_plus_signin_btn_text_dark_pressed = 2130837655;
    public final static int common_plus_signin_btn_text_light = 2130837656;
    public final static int common_plus_signin_btn_text_light_disabled = 2130837657;
    public final static int common_plus_signin_btn_text_light_focused = 2130837658;
    public final static int common_plus_signin_btn_text_light_normal = 2130837659;
    public final static int common_plus_signin_btn_text_light_pressed = 2130837660;

  }


  public final static class id
  {
    public final static int adjust_height = 2131755132;
    public final static int adjust_width = 2131755133;
    public final static int auto = 2131755095;
    public final static int dark = 2131755151;
    public final static int icon_only = 2131755148;
    public final static int light = 2131755152;
    public final static int none = 2131755038;
    public final static int normal = 2131755073;
    public final static int standard = 2131755149;
    public final static int wide = 2131755150;
    public final static int wrap_content = 2131755092;
  }


  public final static class integer
  {
    public final static int google_play_services_version = 2131558406;
  }


  public final static class string
  {
    public final static int auth_google_play_services_client_facebook_display_name = 2131362195;
    public final static int auth_google_play_services_client_google_display_name = 2131362196;
    public final static int common_google_play_services_api_unavailable_text = 2131361811;
    public final static int common_google_play_services_enable_button = 2131361812;
    public final static int common_google_play_services_enable_text = 2131361813;
    public final static int common_google_play_services_enable_title = 2131361814;
    public final static int common_google_play_services_install_button = 2131361815;
    public final static int common_google_play_services_install_text_phone = 2131361816;
    public final static int common_google_play_services_install_text_tablet = 2131361817;
    public final static int common_google_play_services_install_title = 2131361818;
    public final static int common_google_play_services_invalid_account_text = 2131361819;
    public final static int common_google_play_services_invalid_account_title = 2131361820;
    public final static int common_google_play_services_network_error_text = 2131361821;
    public final static int common_google_play_services_network_error_title = 2131361822;
    public final static int common_google_play_services_notification_ticker = 2131361823;
    public final static int common_google_play_services_restricted_profile_text = 2131361824;
    public final static int common_google_play_services_restricted_profile_title = 2131361825;
    public final static int common_google_play_services_sign_in_failed_text = 2131361826;
    public final static int common_google_play_services_sign_in_failed_title = 2131361827;
    public final static int common_google_play_services_unknown_issue = 2131361828;
    public final static int common_google_play_services_unsupported_text = 2131361829;
    public final static int common_google_play_services_unsupported_title = 2131361830;
    public final static int common_google_play_services_update_button = 2131361831;
    public final static int common_google_play_services_update_text = 2131361832;
    public final static int common_google_play_services_update_title = 2131361833;
    public final static int common_google_play_services_updating_text = 2131361834;
    public final static int common_google_play_services_updating_title = 2131361835;
    public final static int common_google_play_services_wear_update_text = 2131361836;
    public final static int common_open_on_phone = 2131361837;
    public final static int common_signin_button_text = 2131361838;
    public final static int common_signin_button_text_long = 2131361839;
  }


  public final static class styleable
  {
    public final static int[] LoadingImageView = { 2130772330, 2130772331, 2130772332 };
    public final static int LoadingImageView_circleCrop = 2;
    public final static int LoadingImageView_imageAspectRatio = 1;
    public final static int LoadingImageView_imageAspectRatioAdjust = 0;
    public final static int SignInButton_buttonSize = 0;
    public final static int SignInButton_colorScheme = 1;
    public final static int SignInButton_scopeUris = 2;
    public final static int[] SignInButton = { 2130772411, 2130772412, 2130772413 };

  }


  public final static class color
  {
    public final static int common_action_bar_splitter = 2131624000;
    public final static int common_google_signin_btn_text_dark = 2131624234;
    public final static int common_google_signin_btn_text_dark_default = 2131624005;
    public final static int common_google_signin_btn_text_dark_disabled = 2131624006;
    public final static int common_google_signin_btn_text_dark_focused = 2131624007;
    public final static int common_google_signin_btn_text_dark_pressed = 2131624008;
    public final static int common_google_signin_btn_text_light = 2131624235;
    public final static int common_google_signin_btn_text_light_default = 2131624009;
    public final static int common_google_signin_btn_text_light_disabled = 2131624010;
    public final static int common_google_signin_btn_text_light_focused = 2131624011;
    public final static int common_google_signin_btn_text_light_pressed = 2131624012;
    public final static int common_plus_signin_btn_text_dark = 2131624236;
    public final static int common_plus_signin_btn_text_dark_default = 2131624013;
    public final static int common_plus_signin_btn_text_dark_disabled = 2131624014;
    public final static int common_plus_signin_btn_text_dark_focused = 2131624015;
    public final static int common_plus_signin_btn_text_dark_pressed = 2131624016;
    public final static int common_plus_signin_btn_text_light = 2131624237;
    public final static int common_plus_signin_btn_text_light_default = 2131624017;
    public final static int common_plus_signin_btn_text_light_disabled = 2131624018;
    public final static int common_plus_signin_btn_text_light_focused = 2131624019;
    public final static int common_plus_signin_btn_text_light_pressed = 2131624020;
  }

}
