package ir.zenbetro.mobinio.model.POJO;

/**
 * Gson model of a payload entry's "info" object; nothing reads its contents.
 */
public class Info {
}
