package app.mvp.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 运行时类型标记注解，事件总线注册解绑见
 * {@link EventBusHelper#register(Object)} {@link EventBusHelper#unregister(Object)}
 * */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoRegister {
}
