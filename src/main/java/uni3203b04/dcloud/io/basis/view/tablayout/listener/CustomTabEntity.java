package uni3203b04.dcloud.io.basis.view.tablayout.listener;

/**
 * 标签页的一项
 */
public interface CustomTabEntity {
}
