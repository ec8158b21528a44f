/*
 * Maps view names to the int IDs that layouts assign to views and that code passes to findViewById
 * to fetch them. Each value has the form 0x7F09xxxx, running from CropOverlayView at 0x7F090005 up
 * to women at 0x7F09047B. Values rise with the names' text order, in which capital letters, digits
 * and the underscore all sort ahead of lowercase letters. A name shared with R$drawable still has
 * its own number here, so the class a constant comes from decides what it refers to.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

/**
 * Holding only static final int literals, it needs no instance and no setup, and its members count
 * as constant expressions, so they can stand as case labels in a switch.
 */
public final class R$id {
  /**
   * Capitalized names sort ahead of every lowercase one, so CropOverlayView and ImageView_image
   * take the two lowest numbers here.
   */
  public static final int CropOverlayView = 2131296261;

  public static final int ImageView_image = 2131296264;

  public static final int aa = 2131296274;

  public static final int adContainer = 2131296333;

  public static final int ad_app_icon = 2131296334;

  public static final int ad_body = 2131296335;

  public static final int ad_call_to_action = 2131296336;

  public static final int ad_choices_container = 2131296337;

  public static final int ad_headline = 2131296340;

  public static final int ad_media = 2131296341;

  public static final int ad_notification_view = 2131296342;

  public static final int ad_options_view = 2131296343;

  public static final int ad_unit = 2131296345;

  public static final int ad_view = 2131296346;

  /**
   * Same name as R$drawable.ads, but 2131296351 here against 2131165285 there, so each refers to
   * its own resource type.
   */
  public static final int ads = 2131296351;

  public static final int advertiser_textView = 2131296352;

  public static final int appinstall_image = 2131296553;

  public static final int army = 2131296555;

  public static final int avi11 = 2131296563;

  public static final int back = 2131296564;

  public static final int backDone = 2131296565;

  public static final int backrel = 2131296566;

  public static final int backtext = 2131296567;

  /**
   * R$drawable.bg is 2131165464; this view ID is 2131296577.
   */
  public static final int bg = 2131296577;

  public static final int bg_list = 2131296578;

  public static final int bgimg = 2131296579;

  public static final int body_text_view = 2131296581;

  public static final int bootmlayer = 2131296582;

  public static final int btn_alpha = 2131296595;

  public static final int btn_border = 2131296596;

  public static final int btn_color = 2131296597;

  public static final int btn_color_v = 2131296598;

  public static final int btn_done = 2131296599;

  public static final int btn_edit = 2131296600;

  public static final int btn_font_color = 2131296601;

  public static final int btn_gradiant_v = 2131296602;

  public static final int btn_keybord = 2131296603;

  public static final int btn_label = 2131296604;

  public static final int btn_no = 2131296605;

  public static final int btn_text = 2131296606;

  public static final int btn_yes = 2131296607;

  public static final int button_cancel_square_image = 2131296610;

  public static final int button_filter = 2131296611;

  public static final int button_save_square_image = 2131296612;

  public static final int button_sticker = 2131296613;

  public static final int button_text = 2131296614;

  public static final int card = 2131296619;

  public static final int cardViews = 2131296620;

  public static final int card_show = 2131296621;

  public static final int cards = 2131296622;

  public static final int cat_list = 2131296624;

  public static final int child = 2131296635;

  /**
   * Shares its name with R$drawable.creation, 2131165522, but has the number 2131296672.
   */
  public static final int creation = 2131296672;

  /**
   * R$drawable.crop is 2131165523; this ID is 2131296673, one above creation's because the two
   * names sort next to each other.
   */
  public static final int crop = 2131296673;

  /**
   * cropView precedes cropimage because capital V sorts before lowercase i.
   */
  public static final int cropView = 2131296674;

  public static final int cropimage = 2131296675;

  public static final int cta_button = 2131296676;

  public static final int cutom = 2131296681;

  public static final int done = 2131296705;

  public static final int doneload = 2131296706;

  public static final int downloadView = 2131296707;

  public static final int draw = 2131296716;

  public static final int duration = 2131296720;

  public static final int editView = 2131296725;

  /**
   * Shares a name with R$drawable.erase, 2131165531, which is a different number.
   */
  public static final int erase = 2131296735;

  public static final int fb = 2131296740;

  public static final int filter_check = 2131296745;

  public static final int filter_img = 2131296746;

  public static final int filter_txt = 2131296747;

  public static final int flipimage = 2131296755;

  public static final int flipsuit = 2131296756;

  public static final int footer = 2131296758;

  public static final int format = 2131296760;

  public static final int found = 2131296761;

  public static final int header = 2131296775;

  public static final int headertext = 2131296777;

  /**
   * R$drawable.home is 2131165561, unrelated to this 2131296779.
   */
  public static final int home = 2131296779;

  public static final int icon_image_view = 2131296785;

  public static final int image = 2131296790;

  public static final int image_auto = 2131296792;

  public static final int image_manual = 2131296793;

  public static final int image_restore = 2131296795;

  public static final int image_zoom = 2131296797;

  public static final int imageview_photo = 2131296798;

  public static final int img = 2131296799;

  public static final int img_click = 2131296800;

  public static final int img_color = 2131296801;

  public static final int img_custome = 2131296802;

  public static final int img_filter = 2131296803;

  public static final int img_select_image = 2131296804;

  public static final int img_stick = 2131296805;

  public static final int img_sticker = 2131296806;

  public static final int img_text = 2131296807;

  public static final int img_view = 2131296808;

  public static final int img_views = 2131296809;

  /**
   * imgname follows every img_ name because the underscore sorts before n.
   */
  public static final int imgname = 2131296810;

  public static final int imgname_pic = 2131296811;

  public static final int insta = 2131296817;

  public static final int ion = 2131296822;

  /**
   * iv_Auto through iv_Zoom take consecutive numbers 2131296826 to 2131296832, and iv_save comes
   * last at 2131296833 because capitals sort before lowercase s.
   */
  public static final int iv_Auto = 2131296826;

  public static final int iv_Back = 2131296827;

  public static final int iv_Manual = 2131296828;

  public static final int iv_Redo = 2131296829;

  public static final int iv_Restore = 2131296830;

  public static final int iv_Undo = 2131296831;

  public static final int iv_Zoom = 2131296832;

  public static final int iv_save = 2131296833;

  public static final int later = 2131296838;

  public static final int lay_offset_seek = 2131296839;

  public static final int lay_threshold_seek = 2131296840;

  public static final int layout123456 = 2131296842;

  public static final int layout2 = 2131296843;

  public static final int layoutArt = 2131296844;

  public static final int layoutOptions = 2131296845;

  public static final int layoutRelative = 2131296846;

  /**
   * lin1 and lin2 come before lin_as_header because digits sort ahead of the underscore.
   */
  public static final int lin1 = 2131296852;

  public static final int lin2 = 2131296853;

  public static final int lin_as_header = 2131296854;

  public static final int lin_as_header_small_banner = 2131296855;

  public static final int lin_rect = 2131296856;

  public static final int linduration = 2131296857;

  public static final int line_3_btn = 2131296860;

  public static final int linear_ads_shows = 2131296862;

  public static final int linear_bb = 2131296863;

  public static final int linear_views_bottom = 2131296864;

  public static final int list = 2131296865;

  public static final int load_ad = 2131296869;

  public static final int main_rel = 2131296870;

  public static final int main_rel_parent = 2131296871;

  public static final int mainlinear = 2131296872;

  public static final int mainnn = 2131296873;

  public static final int media_view_container = 2131297046;

  public static final int men = 2131297047;

  /**
   * R$drawable.more is 2131165759, a separate resource from this view ID.
   */
  public static final int more = 2131297058;

  public static final int move_image = 2131297060;

  public static final int move_suit = 2131297061;

  public static final int myLinearLayout = 2131297089;

  public static final int name = 2131297090;

  public static final int native_ad_body = 2131297091;

  public static final int native_ad_call_to_action = 2131297092;

  public static final int native_ad_content_image_area = 2131297093;

  public static final int native_ad_desc = 2131297095;

  public static final int native_ad_from = 2131297096;

  public static final int native_ad_icon = 2131297097;

  public static final int native_ad_image = 2131297098;

  public static final int native_ad_install_btn = 2131297099;

  public static final int native_ad_logo = 2131297100;

  public static final int native_ad_media = 2131297101;

  public static final int native_ad_social_context = 2131297102;

  public static final int native_ad_sponsored_label = 2131297103;

  public static final int native_ad_title = 2131297104;

  public static final int native_ad_version = 2131297105;

  public static final int native_ad_version_area = 2131297106;

  public static final int next = 2131297130;

  public static final int no_video = 2131297133;

  public static final int offset_seekbar = 2131297141;

  public static final int offset_seekbar1 = 2131297142;

  public static final int path = 2131297158;

  public static final int pp = 2131297165;

  /**
   * progress, progress_limit and progress_view are 2131297166, 2131297172 and 2131297173;
   * R$drawable reuses the first two names with 2131165791 and 2131165793.
   */
  public static final int progress = 2131297166;

  public static final int progress_limit = 2131297172;

  public static final int progress_view = 2131297173;

  public static final int radius_seekbar = 2131297176;

  public static final int rate = 2131297177;

  /**
   * The ratio series is numbered in text order: ratio1 is 2131297179, ratio10 to ratio15 follow,
   * and ratio2 is 2131297186, so ratio1 + 1 lands on ratio10.
   */
  public static final int ratio1 = 2131297179;

  public static final int ratio10 = 2131297180;

  public static final int ratio11 = 2131297181;

  public static final int ratio12 = 2131297182;

  public static final int ratio13 = 2131297183;

  public static final int ratio14 = 2131297184;

  public static final int ratio15 = 2131297185;

  /**
   * ratio2 through ratio9 are consecutive, 2131297186 to 2131297193, ending just before rdgroup at
   * 2131297194.
   */
  public static final int ratio2 = 2131297186;

  public static final int ratio3 = 2131297187;

  public static final int ratio4 = 2131297188;

  public static final int ratio5 = 2131297189;

  public static final int ratio6 = 2131297190;

  public static final int ratio7 = 2131297191;

  public static final int ratio8 = 2131297192;

  public static final int ratio9 = 2131297193;

  public static final int rdgroup = 2131297194;

  /**
   * recycle_Sub precedes recycle_bucket because capital S sorts ahead of lowercase b, and both
   * precede the recycler_ names because the underscore sorts before r.
   */
  public static final int recycle_Sub = 2131297196;

  public static final int recycle_bucket = 2131297197;

  public static final int recycler_color_bootom = 2131297198;

  public static final int recycler_filter = 2131297199;

  public static final int recycler_frame = 2131297200;

  public static final int recycler_view_top = 2131297201;

  public static final int recycler_viewbottom = 2131297202;

  public static final int rel = 2131297203;

  public static final int relative_bottom1 = 2131297204;

  public static final int relative_color_view = 2131297205;

  public static final int relative_filter_view = 2131297206;

  public static final int relative_font_view = 2131297207;

  public static final int relative_frame = 2131297208;

  public static final int relative_header = 2131297209;

  public static final int relative_main_view = 2131297210;

  public static final int relativess = 2131297211;

  public static final int rootbar = 2131297224;

  public static final int sb_size = 2131297230;

  /**
   * seek_border sorts ahead of seekbar because the underscore comes before the letter b, giving
   * 2131297248 then 2131297249.
   */
  public static final int seek_border = 2131297248;

  public static final int seekbar = 2131297249;

  public static final int seekbar1 = 2131297250;

  /**
   * R$drawable.setting is 2131165801, not this 2131297254.
   */
  public static final int setting = 2131297254;

  public static final int shadowblur = 2131297255;

  public static final int shadowcolor = 2131297256;

  public static final int shadowx = 2131297257;

  public static final int shadowy = 2131297258;

  public static final int share = 2131297259;

  public static final int square = 2131297285;

  public static final int square_footer = 2131297286;

  public static final int square_footer_inner_container = 2131297287;

  public static final int square_header = 2131297288;

  public static final int sticker_List = 2131297301;

  public static final int sticker_view = 2131297302;

  public static final int sticker_view_container = 2131297303;

  public static final int suit = 2131297308;

  /**
   * textView and textViewFont sit before text_view_layout because capital V sorts ahead of the
   * underscore.
   */
  public static final int textView = 2131297335;

  public static final int textViewFont = 2131297336;

  public static final int text_view_layout = 2131297340;

  public static final int threshold_seekbar = 2131297347;

  /**
   * R$drawable.thumb is 2131165811; this one is 2131297348.
   */
  public static final int thumb = 2131297348;

  public static final int title_text_view = 2131297353;

  public static final int topon_ad = 2131297358;

  /**
   * txt, txtContent and then the txt_ names get 2131297368, 2131297369 and 2131297370, since
   * capital C sorts ahead of the underscore.
   */
  public static final int txt = 2131297368;

  public static final int txtContent = 2131297369;

  public static final int txt_enjoy_ = 2131297370;

  public static final int txt_filter = 2131297371;

  public static final int txt_offset = 2131297372;

  public static final int txt_offset1 = 2131297373;

  public static final int txt_point = 2131297374;

  public static final int txt_radius = 2131297375;

  public static final int txt_sticker = 2131297376;

  public static final int txt_text = 2131297377;

  public static final int txt_threshold = 2131297378;

  public static final int txtheader = 2131297379;

  public static final int txtr_count = 2131297380;

  /**
   * R$drawable.update is 2131165818 and R$layout.update_layout is 2131493156, both distinct from
   * this 2131297386.
   */
  public static final int update = 2131297386;

  public static final int version = 2131297388;

  public static final int wa = 2131297398;

  /**
   * women holds the highest view ID here, 2131297403, which is 0x7F09047B.
   */
  public static final int women = 2131297403;
}
