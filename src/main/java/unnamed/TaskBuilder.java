package unnamed;

/** 与 RequestBuilder 相同，HttpRequestManager 的旧名称 */
public class TaskBuilder extends RequestBuilder {
}
