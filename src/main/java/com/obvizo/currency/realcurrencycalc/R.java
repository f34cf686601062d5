package com.obvizo.currency.realcurrencycalc;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int answer = 2131034116;
        public static final int clear = 2131034132;
        public static final int next = 2131034161;
        public static final int realcurrencycalc_icon = 2131034181;

        private drawable() {
        }
    }

    public static final class id {
        public static final int TableRow02 = 2131099651;
        public static final int adLayout = 2131099692;
        public static final int btn0 = 2131099703;
        public static final int btn1 = 2131099704;
        public static final int btn2 = 2131099705;
        public static final int btn3 = 2131099706;
        public static final int btn4 = 2131099707;
        public static final int btn5 = 2131099708;
        public static final int btn6 = 2131099709;
        public static final int btn7 = 2131099710;
        public static final int btn8 = 2131099711;
        public static final int btn9 = 2131099712;
        public static final int btnAdd = 2131099713;
        public static final int btnBack = 2131099716;
        public static final int btnClear = 2131099720;
        public static final int btnDiv = 2131099723;
        public static final int btnEqual = 2131099724;
        public static final int btnMul = 2131099728;
        public static final int btnOff = 2131099729;
        public static final int btnPoint = 2131099730;
        public static final int btnSub = 2131099739;
        public static final int btnSwap = 2131099740;
        public static final int btnTax = 2131099741;
        public static final int btnTip = 2131099742;
        public static final int btnTwoZero = 2131099743;
        public static final int btnUpdate = 2131099744;
        public static final int frame_container = 2131099804;
        public static final int imgCyFlag1 = 2131099819;
        public static final int imgCyFlag2 = 2131099820;
        public static final int imgCyFlag3 = 2131099821;
        public static final int imgCyFlag4 = 2131099822;
        public static final int mnuAbout = 2131099835;
        public static final int mnuFavorite = 2131099836;
        public static final int mnuGeneralSettings = 2131099837;
        public static final int mnuRemoveAds = 2131099838;
        public static final int mnuSetButtonStyle = 2131099839;
        public static final int mnuSetPercent = 2131099840;
        public static final int mnuSetPoints = 2131099841;
        public static final int mnuSetRates = 2131099842;
        public static final int mnuTrackExpense = 2131099843;
        public static final int mnuUpdate = 2131099844;
        public static final int mnuVendorEvent = 2131099845;
        public static final int mnuViewRates = 2131099846;
        public static final int progressMain = 2131099861;
        public static final int tableLayout1 = 2131099911;
        public static final int tableRow2 = 2131099917;
        public static final int tableRow21 = 2131099918;
        public static final int tableRow3 = 2131099919;
        public static final int tableRow4 = 2131099920;
        public static final int tableRow5 = 2131099921;
        public static final int tableRow6 = 2131099922;
        public static final int tableRow7 = 2131099923;
        public static final int tcRow0 = 2131099949;
        public static final int tcRow1 = 2131099950;
        public static final int tcRow2 = 2131099951;
        public static final int tcRow3 = 2131099952;
        public static final int txtAbout00 = 2131099958;
        public static final int txtAbout01 = 2131099959;
        public static final int txtAbout02 = 2131099960;
        public static final int txtAbout04 = 2131099961;
        public static final int txtAboutPrivacy = 2131099962;
        public static final int txtCyName1 = 2131099965;
        public static final int txtCyName2 = 2131099966;
        public static final int txtCyName3 = 2131099967;
        public static final int txtCyName4 = 2131099968;
        public static final int txtCyValue1 = 2131099969;
        public static final int txtCyValue2 = 2131099970;
        public static final int txtCyValue3 = 2131099971;
        public static final int txtCyValue4 = 2131099972;
        public static final int txtPrivacyPolicyLink = 2131099989;
        public static final int txtRateUsed = 2131099990;
        public static final int txtSetRatesFocusName = 2131100001;
        public static final int txtTrack = 2131100013;
        public static final int txtUpdateTime = 2131100014;
        public static final int txtVersion = 2131100018;

        private id() {
        }
    }

    public static final class layout {
        public static final int dlg_about = 2131230727;
        public static final int travelcalc_frag = 2131230747;
        public static final int travelcalc_main = 2131230748;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu = 2131296256;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int travelcalc_icon = 2131361792;
        public static final int travelcalc_icon_background = 2131361793;
        public static final int travelcalc_icon_foreground = 2131361794;
        public static final int travelcalc_icon_round = 2131361795;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int about_str1 = 2131493041;
        public static final int app_name = 2131493045;
        public static final int default_web_client_id = 2131493092;
        public static final int firebase_database_url = 2131493118;
        public static final int gcm_defaultSenderId = 2131493119;
        public static final int google_api_key = 2131493120;
        public static final int google_app_id = 2131493121;
        public static final int google_crash_reporting_api_key = 2131493122;
        public static final int google_storage_bucket = 2131493123;
        public static final int project_id = 2131493161;

        private string() {
        }
    }

    public static final class xml {
        public static final int app_tracker = 2131689472;
        public static final int btn_blue_light = 2131689473;
        public static final int ecommerce_tracker = 2131689475;
        public static final int global_tracker = 2131689477;

        private xml() {
        }
    }
}
