package com.platform.happylordxy;

public final class R$style {
	public static final int brinetec_applicationBgStyle=0x7f090002;
	public static final int brinetec_fullHeightDialog=0x7f090001;
	public static final int brinetec_fullScreendialog=0x7f090000;
	public static final int brinetec_keyboardButton=0x7f09000f;
	public static final int brinetec_keyboardDigitButton=0x7f090010;
	public static final int brinetec_keyboardToastView=0x7f090011;
	public static final int brinetec_pluginButtonSingle=0x7f09000c;
	public static final int brinetec_pluginCancelButton=0x7f09000e;
	public static final int brinetec_pluginConfirmButton=0x7f09000d;
	public static final int brinetec_pluginNormalEditText=0x7f090007;
	public static final int brinetec_pluginNormalInputLayout=0x7f090009;
	public static final int brinetec_pluginNormalLayout=0x7f09000b;
	public static final int brinetec_pluginNormalText=0x7f090005;
	public static final int brinetec_pluginNormalText2=0x7f090006;
	public static final int brinetec_pluginNormalUnInputLayout=0x7f09000a;
	public static final int brinetec_pluginPasswordButton=0x7f090008;
	public static final int brinetec_pluginTitleLayout=0x7f090003;
	public static final int brinetec_pluginTitleText=0x7f090004;
}
