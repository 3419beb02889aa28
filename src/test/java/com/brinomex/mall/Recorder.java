package com.brinomex.mall;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A view of any presenter for the tests: keeps the callbacks it gets, in order. */
public class Recorder implements InvocationHandler {

    private final List<Object[]> calls = new ArrayList<>();
    /** The arguments of the call last taken by next(). */
    public Object[] args;

    @SuppressWarnings("unchecked")
    public <V> V view(Class<?>... types) {
        return (V) Proxy.newProxyInstance(getClass().getClassLoader(), types, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (!method.getName().matches("onOkLoadStart|onOkSuccess")) calls.add(new Object[]{method.getName(), args});
        return null;
    }

    /** Waits for the next callback: its name and its text/boolean arguments, e.g. "onSmsCode false 验证码错误". */
    public String next() {
        MallTest.waitFor(() -> !calls.isEmpty());
        Object[] call = calls.remove(0);
        args = (Object[]) call[1];
        StringBuilder text = new StringBuilder((String) call[0]);
        if (args != null) for (Object a : args) if (a == null || a instanceof String || a instanceof Boolean) text.append(' ').append(a);
        return text.toString();
    }

    /** The SMS code the server last logged for the phone. */
    public static String smsCode(com.brinomex.mall.server.MallServer server, String phone) {
        String code = null;
        for (String line : server.log()) if (line.contains(phone)) code = line.substring(line.length() - 6);
        return code;
    }
}
