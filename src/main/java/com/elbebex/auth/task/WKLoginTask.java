/*
 * Runs a login request off the main thread. doInBackground wraps the business string in an Input
 * message, encrypts it with the given pid and posts it. It then splits and decrypts the reply into
 * an AuthResponse and parses that data as an Output message. A return code of "0" stores the
 * business field and yields 1; otherwise the result is 0, with errMsg taken from the reply message
 * or the parse error. onPostExecute then hands result, errMsg and bussString to the callback, so
 * the fields written in the background are read only after the task finishes.
 */
package com.elbebex.auth.task;

import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.belvodor.log.DebugLog;
import com.belvodor.core.Callback;
import com.google.protobuf.InvalidProtocolBufferException;
import com.elbebex.auth.pb.InputOuterClass;
import com.elbebex.auth.pb.OutputOuterClass;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpUtils;
import com.elbebex.core.protocol.AuthResponse;
import com.elbebex.core.protocol.RequestSigner;
import com.elbebex.util.GzipUtils;

public class WKLoginTask extends AsyncTask<String, Void, Integer> {
    
    private Callback callback;
    /**
     * Stays empty unless the reply's return code is "0".
     */
    private String bussString = "";
    private String errMsg = "";
    /**
     * The endpoint comes from the auth.url system property, with a built-in default when the
     * property is unset.
     */
    private final String url = System.getProperty("auth.url", "http://user.auth-server.example/auth-api/fcompb");

    public WKLoginTask(Callback callback) {
        this.callback = callback;
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected Integer doInBackground(String... strings) {
        // Expects at least two arguments: index 0 is the business string, index 1 the pid.
        String pid = strings[1];
        byte[] aBytes = getParam(strings[0]);
        byte[] reqData = getRequest(pid, aBytes);
        byte[] bytes = HttpUtils.post(url, reqData);

        // A null or empty HTTP reply returns 0 with errMsg left as it was.
        if (bytes != null && bytes.length > 0) {
            // 业务解密
            AuthResponse mAuthResponse = getResponse(pid, bytes);
            // Only null data is rejected, so an unencrypted reply (code -1) that carries a body is
            // parsed as well.
            if (mAuthResponse.getData() == null) {
                return 0;
            }
            try {
                OutputOuterClass.Output output = OutputOuterClass.Output.parseFrom(mAuthResponse.getData());
                DebugLog.debug("auth pb task result " + output.getRetCd() + " | " + output.getRetMsg() +
                        " | " + output.getBusiness(), new Object[0]);
                // Compared as text: only the exact string "0" counts as success.
                if ("0".equals(output.getRetCd())) {
                    bussString = output.getBusiness();
                    return 1;
                } else {
                    errMsg = output.getRetMsg();
                }

            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                errMsg = e.getMessage();
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs after doInBackground with its return value; errMsg stays empty on success.
        callback.run(result, errMsg, bussString);
    }

    /**
     * 构建业务Input数据
     */
    public byte[] getParam(String intasd) {
        InputOuterClass.Input.Builder builder = InputOuterClass.Input.newBuilder();
        builder.setBusiness(intasd);
        InputOuterClass.Input bn = builder.build();
        return bn.toByteArray();
    }

    /**
     * 构建请求数据，失败时返回null
     */
    public byte[] getRequest(String pid, byte[] obj) {
        byte[] encryptMessage = null;
        try {
            // Link errors, class-loading errors and NullPointerException all turn into a null
            // result instead of propagating.
            encryptMessage = RequestSigner.encrypt(false, "a", pid, obj);
        } catch (UnsatisfiedLinkError e) {
            encryptMessage = null;
        } catch (NoClassDefFoundError e) {
            encryptMessage = null;
        } catch (ExceptionInInitializerError e) {
            encryptMessage = null;
        } catch (NullPointerException e) {
            encryptMessage = null;
        }

        return encryptMessage;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public AuthResponse getResponse(String pid,byte[] responseData) {
        DebugLog.debug("getResponse pid:%s", pid);
        // pid is only logged; the parsing does not depend on it.
        return getResponse(responseData);
    }

    /**
     * 拆分并解析应答数据。
     *
     * <p>
     * 前4字节为大端整数，不为0时表示未加密，直接返回其后的数据；
     * 为0时，第5字节为压缩标志（1表示经过gzip压缩），第6字节为密钥标识，其后为加密数据。
     * 解密（及解压）后的格式为：PidCount(1 byte) + [pid(4 byte) + dataLen(4 byte) + datavalue]...
     *
     * @see AuthResponse
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public AuthResponse getResponse(byte[] response) {
        byte[] bodyBytes;
        boolean sm;
        AuthResponse result = null;
        // Four bytes or fewer leaves no body after the header, so the code is -2.
        if (response.length <= 4) {
            // 没有可解析的业务数据
            return new AuthResponse(-2, null);
        }
        // 4个字节的长度定义，以网络字节序定义的
        byte lengthBytes[] = new byte[4];
        System.arraycopy(response, 0, lengthBytes, 0, lengthBytes.length);
        // A non-zero header means plain data: bytes 4 onward are returned with code -1.
        if (byte2int(lengthBytes) == 0) {
            if (response.length <= 6) {// 4+1+1=6
                return new AuthResponse(-2, null);
            }
            // 压缩标志与密钥标识各占1字节
            byte sm_ = response[4];
            byte aeskeylen_ = response[5];
            if (sm_ == 1) {
                sm = true;
            } else {
                sm = false;
            }
            byte aesKeyLenBytes[] = new byte[]{aeskeylen_};
            byte needDecryptDatas[] = new byte[response.length - 6];
            System.arraycopy(response, 6, needDecryptDatas, 0, needDecryptDatas.length);
            // The single key byte becomes a String in the platform charset and is passed to the
            // cipher; bytes from offset 6 to the end are the ciphertext.
            byte decryptDatas[] = AppContext.getCipher().decrypt(needDecryptDatas, new String(aesKeyLenBytes) ,false);
            if (decryptDatas == null || decryptDatas.length == 0) {
                // 解密后的数据为空，属于错误的响应数据
                return new AuthResponse(-2, null);
            }
            /* 解密后的数据进行解压缩 */
            byte dataPacket[] = null;
            if (sm == true) {
                dataPacket = GzipUtils.decompress(decryptDatas);
            } else {
                dataPacket = decryptDatas;
            }
            if (dataPacket == null || dataPacket.length == 0) {
                // 解压缩后的数据为空，属于错误的响应数据
                return new AuthResponse(-3, null);
            }
            // 数据的格式为：PidCount(1 byte) + pid(4 byte)+dataLen(4 byte)+datavalue+pid(4 byte)+dataLen(4
            // byte)+datavalue
            int pidCount = dataPacket[0];
            // The count byte is signed, so a value above 127 becomes negative, the loop does not
            // run, and the code stays -3.
            int offset = 1;
            result = new AuthResponse(-3, null);
            // Each entry is 4 pid bytes, 4 length bytes, then the body; e.g. two entries with
            // lengths 3 and 2 start at offsets 1 and 12 and end at 22. Each pass replaces result,
            // so the last entry's body is returned with code 0.
            for (int i = 0; i < pidCount; i++) {
                byte pidBytes[] = new byte[4];
                System.arraycopy(dataPacket, offset, pidBytes, 0, pidBytes.length);
                offset += 4;
                byte dataLengthBytes[] = new byte[4];
                System.arraycopy(dataPacket, offset, dataLengthBytes, 0, dataLengthBytes.length);
                offset += 4;
                int dataLength = byte2int(dataLengthBytes);
                try {
                    bodyBytes = new byte[byte2int(dataLengthBytes)];
                } catch (OutOfMemoryError e) {
                    // A length too large to allocate returns the result so far: -3 on the first
                    // entry, otherwise the previous entry's body.
                    return result;
                }
                System.arraycopy(dataPacket, offset, bodyBytes, 0, bodyBytes.length);
                offset += bodyBytes.length;
                int pid1 = byte2int(pidBytes);
                DebugLog.log("response pid:" + pid1);
                result = new AuthResponse(0, bodyBytes);
            }
        } else {
            // 不是加密过的响应数据
            bodyBytes = new byte[response.length - 4];
            System.arraycopy(response, 4, bodyBytes, 0, bodyBytes.length);
            return new AuthResponse(-1, bodyBytes);
        }
        return result;
    }

    /**
     * Masking with 0xff stops sign extension; e.g. bytes 00 00 01 02 give 258, and FF FF FF FF
     * gives -1.
     */
    public static int byte2int(byte[] res) {// 大端序的4个字节转换为int
        return (res[0] & 0xff) << 24
                | (res[1] & 0xff) << 16 | (res[2] & 0xff) << 8 |
                (res[3] & 0xff);
    }
}
