package com.velretro.runFinger;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int bg = 2130837504;
        public static final int end = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int ins = 2130837507;
        public static final int np = 2130837508;
        public static final int piste = 2130837509;
        public static final int sc = 2130837510;
        public static final int score = 2130837511;
    }

    public static final class id {
        public static final int adView = 2131099648;
        public static final int carouselLayout = 2131099650;
        public static final int position = 2131099652;
        public static final int resultat = 2131099653;
        public static final int scoreLV = 2131099651;
        public static final int scoreReset = 2131099654;
        public static final int tvCaroussel = 2131099649;
    }

    public static final class layout {
        public static final int ecranaccueil = 2130903040;
        public static final int instructions = 2130903041;
        public static final int list_items = 2130903042;
        public static final int main = 2130903043;
        public static final int row = 2130903044;
        public static final int score = 2130903045;
    }

    public static final class raw {
        public static final int feu = 2130968576;
    }

    public static final class string {
        public static final int accueilCaroussel = 2131034121;
        public static final int app_name = 2131034112;
        public static final int beanScoreTime = 2131034120;
        public static final int highScore = 2131034122;
        public static final int instructions = 2131034115;
        public static final int popupEnd = 2131034118;
        public static final int popupEndSansNom = 2131034119;
        public static final int score = 2131034114;
        public static final int scoreReset = 2131034116;
        public static final int start = 2131034113;
        public static final int touchRun = 2131034117;
    }
}
