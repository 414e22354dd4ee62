package app.render2;

import java.util.ArrayList;

public final class TaskQueue
{
    public final ArrayList<Task2> hasExplicitMeasure = new ArrayList<>();

    /**
     * args[0] must be the TaskQueue and args[1] the Task2, or the casts throw.
     */
    public static void enqueue(Object[] objArr)
    {
        TaskQueue tasks = (TaskQueue)objArr[0];
        Task2 task = (Task2)objArr[1];

        ArrayList<Task2> groups2;
        groups2 = tasks.hasExplicitMeasure;
        // ArrayList keeps duplicates and nulls and is not synchronized.
        groups2.add(task);
    }

}
