// Stand-in for the face verification SDK's IdentifyCardValidate (the SDK is not served): checks an 18-digit
// resident ID number (digits, a real past birth date, the check digit) and answers the number itself when it
// holds, else what is wrong with it.
package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    public String validate_effective(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位数字（末位可为X）";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birth = format.parse(idNumber.substring(6, 14));
            if (birth.after(new Date()) || idNumber.substring(6, 10).compareTo("1900") < 0) {
                return "身份证号码中的出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码中的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_DIGITS.charAt(sum % 11) != idNumber.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return idNumber;
    }
}
