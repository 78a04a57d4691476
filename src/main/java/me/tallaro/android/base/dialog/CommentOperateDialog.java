package me.tallaro.android.base.dialog;

public class CommentOperateDialog extends android.app.Dialog {
}
