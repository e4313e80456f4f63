package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: calls the registered objects' SubscribeEvent methods,
 * in the order registered, with each posted event their parameter takes.
 */
public class EventBus {

    private final List<Subscriber> subscribers = new ArrayList<Subscriber>();

    public void register(Object target){
        for(Method method : target.getClass().getMethods()){
            if(method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1){
                subscribers.add(new Subscriber(target, method));
            }
        }
    }

    public void unregister(Object target){
        for(Iterator<Subscriber> iterator = subscribers.iterator(); iterator.hasNext();){
            if(iterator.next().target == target) iterator.remove();
        }
    }

    public void post(Object event){
        for(Subscriber subscriber : subscribers){
            if(!subscriber.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                subscriber.method.invoke(subscriber.target, event);
            } catch(InvocationTargetException e){
                throw new RuntimeException(e.getCause());
            } catch(IllegalAccessException e){
                throw new IllegalStateException(e);
            }
        }
    }

    private static class Subscriber {

        private final Object target;
        private final Method method;

        private Subscriber(Object target, Method method){
            this.target = target;
            this.method = method;
        }
    }
}
