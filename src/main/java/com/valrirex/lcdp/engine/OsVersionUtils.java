package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统版本
 *
 */
@Deprecated
public class OsVersionUtils {

    @Deprecated
    public static String getOsVersion() {
        Map<String, String> map = System.getenv();
        String osVersion = map.get(Base64Codec.decodeBase64(""));
        if (V.notEmpty(osVersion)) {
            return osVersion;
        }

        String osName = System.getProperty(Base64Codec.decodeBase64(""));
        if (S.containsIgnoreCase(osName, "Mac")) {
            BufferedReader reader = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(Base64Codec.decodeBase64(""));
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    if (S.containsIgnoreCase(line, "Darwin Kernel")) {
                        String str = "Darwin (.*?) Darwin Kernel";
                        Matcher matcher = Pattern.compile(str).matcher(line);
                        // 取最后一次匹配到的版本信息
                        while (matcher.find()) {
                            osVersion = S.trim(matcher.group(1));
                        }
                        if (V.notEmpty(osVersion)) {
                            String[] osVersionArray = S.split(osVersion, " ");
                            if (osVersionArray.length > 1) {
                                List<String> versionParts = new ArrayList<>();
                                for (int i = 0; i < osVersionArray.length - 1; i++) {
                                    versionParts.add(osVersionArray[i]);
                                }
                                osVersion = S.join(versionParts, " ");
                            }
                        }
                    }
                }
            } catch (IOException e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                }
                reader = null;
                process = null;
            }
        }
        return osVersion;
    }

}
