/*
 * Searches every visiting order of pickup and delivery pairs in which each pair's first vertex
 * comes before its second. It keeps the order that the subclass's calculatePathDistance scores
 * lowest. The constructor does all the work: initListNode makes one Node per adjacency entry,
 * sortFatherPath lists slots 0..2n-1, and df recursively gives each Node two of the remaining
 * slots. Once the last Node is placed, df scores the full order through calculateDistance. The
 * Node slots and the best-so-far pair minDistance/minNodeArray are shared across the whole
 * recursion.
 */
package com.example.pathguide.graph;

import android.util.Log;

/**
 * 排列组合，穷尽查找路线
 */
public abstract class SortGroup {
    // 初始排列序号，值与下标相同
    private int[] fatherPath;
    // 节点实体
    private Node<VertexNode>[] listNode;
    private int sum = 0;
    /**
     * -1 means no valid order has been scored yet; getMinNodeArray stays null until one is.
     */
    private double minDistance = -1d;
    private VertexNode[] minNodeArray;
    private AdjListGraph<AdjNode<VertexNode>> adjListGraph;
    public SortGroup(AdjListGraph adjListGraph){
        this.adjListGraph = adjListGraph;
        this.initListNode();
    }

    private void sortFatherPath(int length){
        this.fatherPath = new int[length];
        for(int i = 0; i < length; i++){
            this.fatherPath[i] = i;
        }
        // 生成可以排列组合的数列
        this.df(length, length, fatherPath);
    }

    /**
     * 生成最大的路线组合
     */
    private void initListNode(){
        listNode = new Node[adjListGraph.getAdjList().size()];
        for(int i=0; i<listNode.length; i++){
            // Each adjacency entry must hold at least two vertices: index 0 becomes the start and
            // index 1 the end.
            listNode[i] = new Node<VertexNode>(adjListGraph.getAdjList().get(i).getVertexNodeList().get(0), adjListGraph.getAdjList().get(i).getVertexNodeList().get(1));
        }
        // Two slots per pair, e.g. 3 pairs use slots 0..5.
        this.sortFatherPath(listNode.length * 2);
    }

    /**
     * 生成最大的排列组合
     * @param a
     * @param fatherNum
     * @param fatherPath
     */
    private void df(int a, int fatherNum, int[] fatherPath){
        for(int i = 0; i < a; i++){
            int value = fatherPath[i];
            for(int j=i+1; j<a; j++){
                int value2 = fatherPath[j];
                // 上一个要换的和这个值换
                int index = (fatherNum - a)/2;
                // fatherPath stays ascending and i < j, so num1 < num2 and each start lands before
                // its end. The total number of orders is the product of C(2k,2), e.g. 2 pairs give
                // 6*1 = 6 and 3 pairs give 15*6*1 = 90.
                listNode[index].setNum1(value);
                listNode[index].setNum2(value2);
                // a == 2 means this is the last Node, so every slot is assigned and the order can
                // be scored; the recursive call below with a = 0 then does nothing.
                if(a == 2){
                    this.calculateDistance();
                }
                // 递归，从范围中去掉上次排列的值，因此数组就会缩短2
                df(a-2, fatherNum, this.selectNum(fatherPath, i, j));

            }
        }
    }

    /**
     * 从当前范围中去掉上一次排列的值
     * @param fatherPath
     * @param i
     * @param j
     * @return
     */
    private int[] selectNum(int[] fatherPath, int i, int j){
        // Copies fatherPath without positions i and j and keeps the order, e.g. [0,1,2,3] with
        // i=0, j=2 gives [1,3].
        int[] path = new int[fatherPath.length - 2];
        int index = 0;
        for(int a = 0; a < fatherPath.length; a++){
            if(a != i && a != j){
                path[index] = fatherPath[a];
                index++;
            }
        }
        return path;
    }

    /**
     * 排列组合是从0开始的，所以路径要根据这个去发觉路线
     * @param nodes
     */
    public void printNode(Node[] nodes){
        sum++;
        String str = sum + "顺序：";
        String str2 = sum + "名字顺序：";
        int i = 0;
        String[] mapp = new String[nodes.length * 2];
        for(i =0; i<nodes.length; i ++){
            str += nodes[i].getNum1() + "," + nodes[i].getNum2() + ",";
            // The cast needs Nodes whose start and end are Strings; sum is shared with
            // calculateDistance, so the numbering continues across both methods.
            mapp[nodes[i].num1] = (String) nodes[i].getStart();
            mapp[nodes[i].num2] = (String) nodes[i].getEnd();
        }
        for(i = 0; i<mapp.length; i++){
            str2 += mapp[i] + ",";
        }
        System.out.println(str);
        System.out.println(str2);
    }

    /**
     * 排列组合是从0开始的，所以路径要根据这个去发觉路线
     */
    private void calculateDistance(){
        sum++;
        String str = sum + "顺序：";
        String str2 = sum + "名字顺序：";
        int i = 0;
        String[] mapp = new String[listNode.length * 2];
        VertexNode[] nodeList = new VertexNode[listNode.length * 2];

        for(i =0; i<listNode.length; i ++){
            str += listNode[i].getNum1() + "," + listNode[i].getNum2() + ",";
            mapp[listNode[i].num1] = listNode[i].getStart().getName();
            mapp[listNode[i].num2] = listNode[i].getEnd().getName();
            // The slot array is filled from the graph again, using the same index 0 and 1 vertices
            // the Node holds; because the pairs split slots 0..2n-1 between them, no slot is left
            // null.
            nodeList[listNode[i].num1] = this.adjListGraph.getAdjList().get(i).getVertexNodeList().get(0);
            nodeList[listNode[i].num2] = this.adjListGraph.getAdjList().get(i).getVertexNodeList().get(1);
        }
        double distance = -1d;
        try {
            // 计算整条路线的距离
            distance = calculatePathDistance(nodeList);
        }catch (Exception e){
            // Any exception from scoring, such as an index of -1 from a vertex missing from the
            // caller's table, leaves distance at -1 so the order is skipped.
            Log.e("calculatePathDistance", String.valueOf(e.getMessage()));
        }
        // 非法数据不参与比较
        if(distance != -1d){
            if(this.minDistance == -1d){
                this.minDistance = distance;
                minNodeArray = nodeList;
            }else if(this.minDistance > distance){
                this.minDistance = distance;
                minNodeArray = nodeList;
            }
        }

        for(i = 0; i<mapp.length; i++){
            str2 += mapp[i] + ",";
        }
        // Both lines are printed for every order scored, so output grows with the number of
        // orders.
        System.out.println(str);
        System.out.println(str2);
    }

    public VertexNode[] getMinNodeArray() {
        return minNodeArray;
    }

    public abstract double calculatePathDistance(VertexNode[] nodeList);

    class Node <T>{
        int num1;
        int num2;
        T start;
        T end;
        public Node(int num1, int num2){
            this.num1 = num1;
            this.num2 = num2;
        }

        public Node(T start, T end){
            this.start = start;
            this.end = end;
        }

        public int getNum1() {
            return num1;
        }

        public void setNum1(int num1) {
            this.num1 = num1;
        }

        public int getNum2() {
            return num2;
        }

        public void setNum2(int num2) {
            this.num2 = num2;
        }

        public T getStart() {
            return start;
        }

        public void setStart(T start) {
            this.start = start;
        }

        public T getEnd() {
            return end;
        }

        public void setEnd(T end) {
            this.end = end;
        }
    }
}
