/*
 * Shared constants for the secret disk screens: request codes for startActivityForResult,
 * permission levels, file type and file area codes, sort orders, and the string keys used for
 * Intent extras. MoveFileActivity sends FileType.ALL as its type filter, passes FILE_NAME,
 * PARENT_ID, FILE_ID and FILE_AREA between its own instances, and matches RequestCode.MOVE_FILE
 * when a result comes back.
 */
package me.tallaro.android.secretaries.work.secretdisk;

public interface DiskConstant {

    public interface RequestCode {
        int POWER_CHAGE = 1000;
        int MOVE_FILE = 1001;
        int SELECT_FILE = 1002;
    }

    public interface SecretPower {
        int USER = 0;
        int ADMIN = 1;
        int DEPARTMENT = 2;
    }

    public interface FileType {
        /**
         * Minus one means no type filter; each of the other codes names one kind of entry.
         */
        int ALL = -1;
        int FOLDER = 0;
        int DOCUMENT = 1;
        int PACKAGE = 2;
        int PICTURE =3;
        int VIDEO = 4;
        int AUDIO = 5;
        int OTHER = 6;
    }

    public interface FileArea {
        int FILE_AREA_PUBLIC = 0;
        int FILE_AREA_DEPAREMENT = 1;
        int FILE_AREA_MY = 2;
    }

    public interface FileSortType {
        int NAME_SORT = 0;
        int TIME_SORT = 1;
    }

    String FILE_NAME = "file_name";
    String INIT_PATH = "init_paht";

    String FILE_ID = "file_id";
    String PARENT_ID = "parent_id";
    String FILE_AREA = "file_area";
    String READ_MEMBER = "read_member";
    String READ_STATE = "read_state";
    String FILE_READ_TYPE = "file_read_type";
    String FILE_OBJECT = "file_object";
    String FILE_LIST = "file_list";

    // 选择文件最大个数
    int SELECT_FILE_MAX_NUMBER = 30;

}
