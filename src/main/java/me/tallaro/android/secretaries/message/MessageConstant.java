package me.tallaro.android.secretaries.message;

/**
 * description : 消息模块常量文件
 */
public class MessageConstant {

  public interface RemindType {
    int TASK = 1;//任务
    int SYSTEM = 2;
    int PROXY = 3;
    int SECRETARY = 4;
  }

  public interface ExtraKey {

    String TASK_ID = "TASK_ID";
    /**
     * 新消息分组类型
     */
    String MESSAGE_NEW_TYPE = "MESSAGE_NEW_TYPE";
  }

  /**
   * Group of a message-list row; MessageFragment routes a row tap on it: SYSTEM opens reminders,
   * TASK the task list, IM a chat.
   */
  public interface GroupType {
    int SYSTEM = 1;
    int TASK = 2;
    /**
     * Rows built from local IM conversations always carry this value.
     */
    int IM = 3;
  }

  /**
   * 任务类型
   */
  public interface TaskType {

    /**
     * 全部
     */
    int ALL = 0;
    /**
     * 普通任务
     */
    int NORMAL = 1;
    /**
     * 小任务
     */
    int MINI = 2;
  }

  /**
   * 跳转类型
   * <p/>
   * 1:web页面
   * <p/>
   * 2:查看信用分
   * <p/>
   * 3:查看网盘
   * <p/>
   * 4:查看联系人
   */
  public interface JumpType {

    /**
     * web页面
     */
    int WEB_PAGE = 1;
    /**
     * 查看信用分
     */
    int VIEW_ZHIMI_SCORE = 2;
    /**
     * 查看网盘
     */
    int VIEW_DISK = 3;

    /**
     * 查看通讯录
     */
    int VIEW_CONTACT = 4;
  }
}
