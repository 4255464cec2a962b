package top.zibin.luban;

/**
 * Stand-in for the Luban image compressor's rename callback (top.zibin:Luban is served by no
 * registry here): gives the file name, without folder, under which a compressed copy is written.
 */
public interface OnRenameListener {
    String rename(String filePath);
}
