package jalnetor.io;

/** Zips a file or folder, unzips the archive, and prints each answer. Args: source archive outputFolder [password] */
public class Example {
    public static void main(String[] args) {
        // The password is used only when a fourth argument is given; otherwise null is passed to
        // both calls.
        String password = args.length > 3 ? args[3] : null;
        report("压缩", u538bu7f29u6269u5c55.iApp.压缩(args[0], args[1], true, password));
        // This unzips the archive written by the line above, so the order of the two calls
        // matters.
        report("解压", u538bu7f29u6269u5c55.iApp.解压(args[1], args[2], password));
    }

    private static void report(String job, boolean ok) {
        System.out.println(job + ": " + ok);
        if (!ok) {
            System.out.println(u538bu7f29u6269u5c55.iApp.取异常信息());
        }
    }
}
