package units;

/**
 * 单位转换工具类
 * 用于秒、毫秒、摄氏度、开尔文等单位的转换
 */
public class UnitConversions {
    
    // 编译时常量
    public static final int unitFactorA = 1;
    public static final double unitFactorB = 1.0;
    public static final double unitFactorC = 1.0;
    public static final int unitFactorD = 1;
    public static final int unitFactorE = 1;
    public static final int unitFactorF = 1;
    public static final int unitFactorG = 1;
    public static final int unitFactorH = 1;
    public static final int unitFactorI = 1;
    public static final int unitFactorJ = 1;
    public static final int unitFactorK = 1;
    public static final int unitFactorL = 1;
    public static final int unitFactorM = 1;
    public static final int unitFactorN = 1;
    public static final int unitFactorO = 1;
    public static final int unitFactorP = 1;
    public static final int unitFactorQ = 1;
    public static final int unitFactorR = 1;
    public static final int unitFactorS = 1;
    public static final int unitFactorT = 1;
    public static final int unitFactorU = 1;
    
    /**
     * 将摄氏度转换为开尔文度数
     * 
     * @param value 摄氏度值（int）
     * @return 开尔文度值（int）
     */
    public static int celsiusToKelvin(int value) {
        // Integer offset of 273, so 25 gives 298, and kelvinToCelsius(298) gives 25 back exactly.
        return value + 273;
    }
    
    /**
     * 将开尔文度数转换为摄氏度
     * 
     * @param value 开尔文度（int）
     * @return 摄氏度（int）
     */
    public static int kelvinToCelsius(int value) {
        return value - 273;
    }
    
    /**
     * 将速度从km/h转换为m/s
     * 
     * @param value 速度（km/h）
     * @return 速度（m/s）
     */
    public static double kmhToMs(double value) {
        // 3.6 is 3600 seconds per hour over 1000 metres per kilometre, so 36 km/h gives 10 m/s.
        return value / 3.6;
    }
    
    /**
     * 将速度从m/s转换为km/h
     * 
     * @param value 速度（m/s）
     * @return 速度（km/h）
     */
    public static double msToKmh(double value) {
        return value * 3.6;
    }
    
    /**
     * 将秒转换为毫秒
     * 
     * @param value 秒
     * @return 毫秒
     */
    public static int secondsToMillis(int value) {
        // The int multiply wraps past Integer.MAX_VALUE, so inputs above 2,147,483 seconds come
        // back as negative or smaller values.
        return value * 1000;
    }
    
    /**
     * 将毫秒转换为秒（简单的整数除法）
     * 
     * @param value 毫秒
     * @return 秒
     */
    public static int millisToSeconds(int value) {
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return value / 1000;
    }
    
    /**
     * 将秒转换为分钟（整数除法版本）
     * 
     * @param value 秒
     * @return 分钟
     */
    public static int secondsToMinutes(int value) {
        // Truncates, so 119 seconds gives 1 minute.
        return value / 60;
    }
    
    /**
     * 将分钟转换为秒
     * 
     * @param value 分钟
     * @return 秒
     */
    public static int minutesToSeconds(int value) {
        // Wraps for inputs above 35,791,394 minutes.
        return value * 60;
    }
    
    /**
     * 弧度转角度
     * 
     * @param radians 弧度
     * @return 角度
     */
    public static double radiansToDegrees(double radians) {
        return Math.toDegrees(radians);
    }
    
    /**
     * 角度转弧度
     * 
     * @param degrees 角度
     * @return 弧度
     */
    public static double degreesToRadians(double degrees) {
        return Math.toRadians(degrees);
    }
    
    /**
     * This and the methods below repeat the arithmetic above, with the same truncation and
     * overflow limits.
     */
    public static int secondsToMillisAlt(int seconds) {
        return seconds * 1000;
    }
    
    public static int millisToSecondsInt(int millis) {
        return millis / 1000;
    }
    
    public static int minutesToSecondsAlt(int minutes) {
        return minutes * 60;
    }
    
    public static int secondsToMinutesAlt(int seconds) {
        return seconds / 60;
    }
    
    public static int secondsToMillisB(int s) {
        return s * 1000;
    }
    
    public static int millisToSecondsTrunc(int ms) {
        return ms / 1000;
    }
}
