package com.admin.shortgod;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int apoyo = 2131165270;
        public static final int fondo = 2131165305;
        public static final int ic_launcher_foreground = 2131165310;
        public static final int image = 2131165318;
        public static final int ingresar = 2131165319;
        public static final int king = 2131165320;
        public static final int ott = 2131165362;
        public static final int plus = 2131165363;
        public static final int progress = 2131165364;
        public static final int shortgod = 2131165365;
        public static final int tgl = 2131165368;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_apoyo_four = 2131427356;
        public static final int activity_apoyo_one = 2131427357;
        public static final int activity_apoyo_three = 2131427358;
        public static final int activity_apoyo_two = 2131427359;
        public static final int activity_code = 2131427360;
        public static final int activity_five = 2131427361;
        public static final int activity_four = 2131427362;
        public static final int activity_list = 2131427363;
        public static final int activity_lista = 2131427364;
        public static final int activity_main = 2131427365;
        public static final int activity_one = 2131427366;
        public static final int activity_ottplayer = 2131427367;
        public static final int activity_splash = 2131427368;
        public static final int activity_three = 2131427369;
        public static final int activity_two = 2131427370;
        public static final int toolbar = 2131427460;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int default_web_client_id = 2131755063;
        public static final int gcm_defaultSenderId = 2131755069;
        public static final int google_api_key = 2131755070;
        public static final int google_app_id = 2131755071;
        public static final int google_crash_reporting_api_key = 2131755072;
        public static final int google_storage_bucket = 2131755073;
        public static final int project_id = 2131755163;

        private string() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034222;
        public static final int purple_200 = 2131034699;
        public static final int purple_500 = 2131034700;
        public static final int purple_700 = 2131034701;
        public static final int teal_200 = 2131034715;
        public static final int teal_700 = 2131034716;
        public static final int white = 2131034722;

        private color() {
        }
    }

    public static final class integer {
        public static final int font_size = 2131296264;

        private integer() {
        }
    }

    public static final class style {
        public static final int Theme_ShortGod = 2131821118;

        private style() {
        }
    }

    public static final class id {
        public static final int ScrollView = 2131230732;
        public static final int actFive = 2131230769;
        public static final int actFour = 2131230770;
        public static final int actOne = 2131230771;
        public static final int actThree = 2131230772;
        public static final int actTwo = 2131230773;
        public static final int activity_code = 2131230796;
        public static final int activity_main = 2131230797;
        public static final int activity_ottplayer = 2131230798;
        public static final int admob_banner = 2131230802;
        public static final int admob_banner_one = 2131230803;
        public static final int admob_banner_three = 2131230804;
        public static final int admob_banner_two = 2131230805;
        public static final int anuncios = 2131230815;
        public static final int btnApoyo = 2131230839;
        public static final int btnKing = 2131230840;
        public static final int btnList = 2131230841;
        public static final int btnOtt = 2131230842;
        public static final int btnTgl = 2131230843;
        public static final int divider = 2131230906;
        public static final int error = 2131230926;
        public static final int imageView3 = 2131230964;
        public static final int image_cat = 2131230965;
        public static final int ingresarBtn = 2131230969;
        public static final int linearprueba = 2131230989;
        public static final int lyt_parent = 2131230992;
        public static final int progressBar = 2131231087;
        public static final int soporte = 2131231137;
        public static final int textSecond = 2131231183;
        public static final int textView = 2131231188;
        public static final int title_category = 2131231201;
        public static final int toolbar = 2131231204;
        public static final int tvTime = 2131231216;
        public static final int tvTimeNew = 2131231217;
        public static final int tvTimeNew1 = 2131231218;
        public static final int webView = 2131231232;

        private id() {
        }
    }
}
