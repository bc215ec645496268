% istriu(A): 1 when A is upper triangular (every element below the diagonal is 0), else 0.
function t=istriu(A)
  t=1;
  for i=2:size(A,1)
    for j=1:min(i-1,size(A,2))
      if A(i,j)~=0
        t=0;
        return;
      end
    end
  end
end
