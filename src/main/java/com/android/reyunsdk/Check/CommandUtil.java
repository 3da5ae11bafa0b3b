package com.android.reyunsdk.Check;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Holder idiom: INSTANCE is built on the first getSingleInstance call, and class initialization
 * makes that thread-safe.
 */
public class CommandUtil {
    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    private CommandUtil() {
    }

    public final static CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取系统属性
     */
    public String getProperty(String propName) {
        String value = null;
        Object property;
        // SystemProperties is reached by reflection; any failure, including a missing class or
        // method, yields null rather than an exception.
        try {
            property = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, propName);
            if (property != null)
                value = (String) property;
        } catch (Throwable e) {
            value = null;
        }
        return value;
    }

    /**
     * 执行命令
     *
     * @param command 将要执行的命令
     * @return 执行结果，如果执行失败则返回null
     */
    public String exec(String command) {
        Process process = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // The command goes to the shell's stdin, so it is parsed as shell syntax, pipes and
            // redirects included.
            process = Runtime.getRuntime().exec("sh");
            bufferedOutputStream = new BufferedOutputStream(
                    process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(
                    process.getInputStream());
            bufferedOutputStream.write(command.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            // Closing stdin ends the shell's input so it can exit; without it waitFor would never
            // return. The output is read before waiting, so a full pipe cannot block the shell.
            bufferedOutputStream.close();
            String result = getStrFromBufferInputSteam(bufferedInputStream);
            process.waitFor();
            return result;
        } catch (Exception e) {
            // 执行失败时返回null
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Returns "" for a null stream. Reads to the end of the output (a read shorter than 512 bytes
     * only means the pipe is empty for now). Each chunk is decoded on its own with the default
     * charset.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            int count;
            while ((count = bufferedInputStream.read(buffer)) > 0) {
                result.append(new String(buffer, 0, count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
