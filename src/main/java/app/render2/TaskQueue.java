package app.render2;

import java.util.ArrayList;

public final class TaskQueue
{
    public final ArrayList<RenderFilter> filters = new ArrayList<>();

    /**
     * args[0] must be the TaskQueue and args[1] the RenderFilter, or the casts throw.
     */
    public static void enqueue(Object[] objArr)
    {
        TaskQueue tasks = (TaskQueue)objArr[0];
        RenderFilter task = (RenderFilter)objArr[1];

        // ArrayList keeps duplicates and nulls and is not synchronized.
        tasks.filters.add(task);
    }

}
