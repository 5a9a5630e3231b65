package com.ixrebex.onelauncher;

/**
 * Resource identifiers used by the app source.
 */
public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;
    public static int purple_200 = 0x7f05004c;
    public static int purple_500 = 0x7f05004d;
    public static int purple_700 = 0x7f05004e;
    public static int teal_200 = 0x7f05005b;
    public static int teal_700 = 0x7f05005c;
    public static int white = 0x7f050061;
    private color() {}
  }

  public static final class drawable {
    public static int bg_bloqueio = 0x7f070050;
    public static int bg_main = 0x7f070051;
    public static int ic_grade = 0x7f070060;
    public static int ic_launcher_background = 0x7f070061;
    public static int ic_launcher_foreground = 0x7f070062;
    public static int ic_loja = 0x7f070063;
    public static int ic_youtube = 0x7f070064;
    public static int img_ads = 0x7f070065;
    public static int logo = 0x7f070066;
    public static int logo_main = 0x7f070067;
    public static int logo_tv = 0x7f070068;
    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_round = 0x7f0c0001;
    private mipmap() {}
  }

  public static final class raw {
    public static int aprovado = 0x7f0d0000;
    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f0e001e;
    public static int device_admin_desc = 0x7f0e002a;
    private string() {}
  }

  public static final class style {
    public static int Theme_Onelauncher = 0x7f0f010e;
    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f110000;
    public static int data_extraction_rules = 0x7f110001;
    public static int device_admin = 0x7f110002;
    public static int file_paths = 0x7f110003;
    public static int network_security_config = 0x7f110004;
    private xml() {}
  }
}
