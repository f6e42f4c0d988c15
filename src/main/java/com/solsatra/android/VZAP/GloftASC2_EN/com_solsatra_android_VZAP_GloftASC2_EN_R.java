/*
 * Mirrors the application's resource ids as int constants in nested classes named after the
 * resource kinds: drawable, layout, string and style. The outer class and each nested class have
 * the same `GetResourceAsStream` helper, which ignores its class argument and passes only the name
 * to the wrapper utility. Other code can use these constants in place of the generated resource
 * class.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public final class com_solsatra_android_VZAP_GloftASC2_EN_R {
	/**
	 * The same one-line delegate is repeated in every nested class below.
	 */
	public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
    /**
     * Has no id constants, only the helper.
     */
    public static final class attr {
		public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
		}
    }
    public static final class drawable {
		public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
		}
        /**
         * The value comes from `R.drawable.icon` in this same package.
         */
        public static final int icon = R.drawable.icon;
    }
    public static final class layout {
		public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
		}
        /**
         * The id of the `main` layout resource.
         */
        public static final int main = R.layout.main;
    }
    public static final class string {
		public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
		}
        /**
         * These ids name string resources that carry MIDlet descriptor entries and a blood
         * setting, each with the same name as in `R.string`.
         */
        public static final int HAS_BLOOD = R.string.HAS_BLOOD;
        public static final int MIDlet_1 = R.string.MIDlet_1;
        public static final int MIDlet_Data_Size = R.string.MIDlet_Data_Size;
        public static final int MIDlet_Description = R.string.MIDlet_Description;
        public static final int MIDlet_Icon = R.string.MIDlet_Icon;
        public static final int MIDlet_Jar_Size = R.string.MIDlet_Jar_Size;
        public static final int MIDlet_Jar_URL = R.string.MIDlet_Jar_URL;
        public static final int MIDlet_Name = R.string.MIDlet_Name;
        public static final int MIDlet_Touch_Support = R.string.MIDlet_Touch_Support;
        public static final int MIDlet_Vendor = R.string.MIDlet_Vendor;
        public static final int MIDlet_Version = R.string.MIDlet_Version;
        public static final int MicroEdition_Profile = R.string.MicroEdition_Profile;
        public static final int Nokia_MIDlet_No_Exit = R.string.Nokia_MIDlet_No_Exit;
    }
    public static final class style {
		public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
			return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
		}
        /**
         * The id of the `Theme_NoBackground` style resource.
         */
        public static final int Theme_NoBackground = R.style.Theme_NoBackground;
    }
}
