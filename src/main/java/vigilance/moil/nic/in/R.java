package vigilance.moil.nic.in;

public final class R {
    private R() {}
    public static final class color {
        public static final int black = 0x7f050021;
        public static final int colorAccent = 0x7f05002e;
        public static final int colorAppBackground = 0x7f05002f;
        public static final int colorAppText = 0x7f050030;
        public static final int colorBlack = 0x7f050031;
        public static final int colorButtonText = 0x7f050032;
        public static final int colorDivider = 0x7f050033;
        public static final int colorFAB = 0x7f050034;
        public static final int colorLinkText = 0x7f050035;
        public static final int colorPrimary = 0x7f050036;
        public static final int colorPrimaryDark = 0x7f050037;
        public static final int colorRed = 0x7f050038;
        public static final int colorWhite = 0x7f050039;
        public static final int ic_launcher_background = 0x7f05006a;
        public static final int purple_200 = 0x7f05027d;
        public static final int purple_500 = 0x7f05027e;
        public static final int purple_700 = 0x7f05027f;
        public static final int teal_200 = 0x7f05028c;
        public static final int teal_700 = 0x7f05028d;
        public static final int white = 0x7f050290;
        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060051;
        public static final int activity_vertical_margin = 0x7f060052;
        public static final int fab_margin = 0x7f060092;
        public static final int main_screen_button_padding = 0x7f0601c6;
        private dimen() {}
    }

    public static final class drawable {
        public static final int button_gradient = 0x7f070082;
        public static final int button_gradient_sm = 0x7f070083;
        public static final int gradient_bg = 0x7f070089;
        public static final int gradient_bg_hover = 0x7f07008a;
        public static final int ic_launcher_background = 0x7f07008f;
        public static final int ic_launcher_foreground = 0x7f070090;
        public static final int list_selector = 0x7f070099;
        public static final int logo = 0x7f07009a;
        public static final int sharp_about_48 = 0x7f0700e2;
        public static final int sharp_add_complaint_48 = 0x7f0700e3;
        public static final int sharp_annual_reports_48 = 0x7f0700e4;
        public static final int sharp_arrow_back_24 = 0x7f0700e5;
        public static final int sharp_arrow_right_48 = 0x7f0700e6;
        public static final int sharp_circulars_48 = 0x7f0700e7;
        public static final int sharp_complaint_status_48 = 0x7f0700e8;
        public static final int sharp_contact_48 = 0x7f0700e9;
        public static final int sharp_exit_48 = 0x7f0700ea;
        public static final int sharp_integrity_pledge_48 = 0x7f0700eb;
        public static final int sharp_manuals_48 = 0x7f0700ec;
        public static final int sharp_menu_24 = 0x7f0700ed;
        public static final int sharp_person_48 = 0x7f0700ee;
        public static final int sharp_policies_48 = 0x7f0700ef;
        private drawable() {}
    }

    public static final class id {
        public static final int action_About = 0x7f080033;
        public static final int action_AnnualReport = 0x7f080034;
        public static final int action_Circulars = 0x7f080035;
        public static final int action_ComplaintStatus = 0x7f080036;
        public static final int action_Contacts = 0x7f080037;
        public static final int action_Exit = 0x7f080038;
        public static final int action_IntegrityPledge = 0x7f080039;
        public static final int action_LodgeComplaint = 0x7f08003a;
        public static final int action_Login = 0x7f08003b;
        public static final int action_Manuals = 0x7f08003c;
        public static final int action_Policies = 0x7f08003d;
        public static final int address = 0x7f080052;
        public static final int attachment = 0x7f08005f;
        public static final int btnAboutApp = 0x7f08006f;
        public static final int btnAnnualReports = 0x7f080070;
        public static final int btnAttach = 0x7f080071;
        public static final int btnBack = 0x7f080072;
        public static final int btnCirculars = 0x7f080073;
        public static final int btnClose = 0x7f080074;
        public static final int btnComplaintStatus = 0x7f080075;
        public static final int btnConfirm = 0x7f080076;
        public static final int btnContacts = 0x7f080077;
        public static final int btnExit = 0x7f080078;
        public static final int btnIntegrityPledge = 0x7f080079;
        public static final int btnLodgeComplaint = 0x7f08007a;
        public static final int btnManuals = 0x7f08007b;
        public static final int btnOTPClose = 0x7f08007c;
        public static final int btnPolicies = 0x7f08007d;
        public static final int btnReset = 0x7f08007e;
        public static final int btnSave = 0x7f08007f;
        public static final int btnSignIn = 0x7f080080;
        public static final int btnSubmit = 0x7f080081;
        public static final int cmpStatusRemarkView = 0x7f080098;
        public static final int cmpStatusRemark_label = 0x7f080099;
        public static final int complaintAgainst = 0x7f08009b;
        public static final int complaintDetails = 0x7f08009c;
        public static final int complaintNo = 0x7f08009d;
        public static final int complaintStatusView = 0x7f08009e;
        public static final int drawer_layout = 0x7f0800cb;
        public static final int editTextOtp = 0x7f0800d1;
        public static final int email = 0x7f0800d4;
        public static final int etPassword = 0x7f0800da;
        public static final int etUserName = 0x7f0800db;
        public static final int fullname = 0x7f0800ef;
        public static final int grp1 = 0x7f0800f9;
        public static final int grp2 = 0x7f0800fa;
        public static final int grp3 = 0x7f0800fb;
        public static final int lvAnnualReturns = 0x7f08011c;
        public static final int lvComplaintList = 0x7f08011d;
        public static final int lvManuals = 0x7f08011e;
        public static final int lvPolicies = 0x7f08011f;
        public static final int mobile = 0x7f08013d;
        public static final int navigation_view = 0x7f080164;
        public static final int spnrAssignedTo = 0x7f0801c9;
        public static final int spnrStatus = 0x7f0801ca;
        public static final int toolbar = 0x7f080201;
        public static final int tvAbout = 0x7f08020d;
        public static final int tvAddress = 0x7f08020e;
        public static final int tvComplainant = 0x7f08020f;
        public static final int tvComplainantAgainst = 0x7f080210;
        public static final int tvComplaintAgainst = 0x7f080211;
        public static final int tvComplaintDate = 0x7f080212;
        public static final int tvComplaintDescription = 0x7f080213;
        public static final int tvComplaintNo = 0x7f080214;
        public static final int tvContact = 0x7f080215;
        public static final int tvEmail = 0x7f080216;
        public static final int tvLink = 0x7f080217;
        public static final int tvListTitle = 0x7f080218;
        public static final int tvMobile = 0x7f080219;
        public static final int tvOTPResultText = 0x7f08021a;
        public static final int tvOTPText = 0x7f08021b;
        public static final int tvRemark = 0x7f08021c;
        public static final int tvStatus = 0x7f08021d;
        public static final int tvStatusRemark = 0x7f08021e;
        public static final int wvPdf = 0x7f080234;
        private id() {}
    }

    public static final class layout {
        public static final int activity_about = 0x7f0b001c;
        public static final int activity_annual_returns = 0x7f0b001d;
        public static final int activity_complaint_details = 0x7f0b001e;
        public static final int activity_complaint_list = 0x7f0b001f;
        public static final int activity_complaint_status = 0x7f0b0020;
        public static final int activity_contacts = 0x7f0b0021;
        public static final int activity_content_main = 0x7f0b0022;
        public static final int activity_listview_row = 0x7f0b0023;
        public static final int activity_lodge_complaint = 0x7f0b0024;
        public static final int activity_login = 0x7f0b0025;
        public static final int activity_main = 0x7f0b0026;
        public static final int activity_manuals = 0x7f0b0027;
        public static final int activity_pdfview = 0x7f0b0028;
        public static final int activity_policies = 0x7f0b0029;
        public static final int app_bar = 0x7f0b002a;
        public static final int complaint_list_row = 0x7f0b002b;
        public static final int dialog_otp = 0x7f0b003c;
        public static final int drawer_header = 0x7f0b003d;
        private layout() {}
    }

    public static final class menu {
        public static final int drawer = 0x7f0d0000;
        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
        private mipmap() {}
    }

    public static final class string {
        public static final int about_us = 0x7f10001b;
        public static final int app_name = 0x7f10001d;
        public static final int cmpStatusRemark_label = 0x7f100029;
        public static final int cmpStatusRemark_text = 0x7f10002a;
        public static final int cmpStatus_label = 0x7f10002b;
        public static final int cmpStatus_text = 0x7f10002c;
        public static final int contact_us = 0x7f10002d;
        public static final int database_name = 0x7f10002e;
        public static final int database_password = 0x7f10002f;
        public static final int database_user_name = 0x7f100030;
        public static final int driver_class = 0x7f100031;
        public static final int error_email = 0x7f100033;
        public static final int error_phone = 0x7f100035;
        public static final int error_required = 0x7f100036;
        public static final int footer_complaint = 0x7f10003a;
        public static final int hint_address = 0x7f10003c;
        public static final int hint_allegation = 0x7f10003d;
        public static final int hint_attachment = 0x7f10003e;
        public static final int hint_camera = 0x7f10003f;
        public static final int hint_cmpStatus_complaintNo = 0x7f100040;
        public static final int hint_cmpStatus_mobileNo = 0x7f100041;
        public static final int hint_cmpStatus_otp = 0x7f100042;
        public static final int hint_comp_against = 0x7f100043;
        public static final int hint_email = 0x7f100044;
        public static final int hint_full_name = 0x7f100045;
        public static final int hint_mobile = 0x7f100046;
        public static final int mandatory_text = 0x7f100054;
        public static final int navigation_drawer_close = 0x7f1000a9;
        public static final int navigation_drawer_open = 0x7f1000aa;
        public static final int server_ip = 0x7f1000b4;
        public static final int title_about = 0x7f1000b8;
        public static final int title_annual_returns = 0x7f1000b9;
        public static final int title_complaint_details = 0x7f1000ba;
        public static final int title_complaint_edit = 0x7f1000bb;
        public static final int title_complaint_list = 0x7f1000bc;
        public static final int title_complaint_status = 0x7f1000bd;
        public static final int title_contacts = 0x7f1000be;
        public static final int title_lodge_complaint = 0x7f1000bf;
        public static final int title_lodge_complaint_pidpi = 0x7f1000c0;
        public static final int title_login = 0x7f1000c1;
        public static final int title_manuals = 0x7f1000c2;
        public static final int title_policies = 0x7f1000c3;
        public static final int title_tenders = 0x7f1000c4;
        public static final int url_case_pendency = 0x7f1000c5;
        public static final int url_circulars = 0x7f1000c6;
        public static final int url_cvo_contacts = 0x7f1000c7;
        public static final int url_iem = 0x7f1000c8;
        public static final int url_integrity_pledge = 0x7f1000c9;
        public static final int url_lodge_complaint = 0x7f1000ca;
        public static final int wcf_service_url = 0x7f1000cb;
        private string() {}
    }

    public static final class style {
        public static final int Theme_VigilanceMOIL = 0x7f110262;
        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
        private xml() {}
    }
}
